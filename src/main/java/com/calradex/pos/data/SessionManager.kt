/*
 * Keeps the server address and the logged-in user's session in one Preferences DataStore. Each
 * value is exposed as a Flow, and the base URL and token can also be read once. saveSession writes
 * the token, role and permission flags in a single edit, and clearSession removes those same keys
 * in a single edit.
 */
package com.calradex.pos.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.calradex.pos.data.model.Me
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Sesija i adresa servera, u jednom Preferences DataStore-u po aplikaciji. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "sesija")

class SessionManager(private val context: Context) {

    private object Keys {
        val BASE_URL = stringPreferencesKey("base_url")
        val TOKEN = stringPreferencesKey("token")
        val USERNAME = stringPreferencesKey("username")
        val ULOGA = stringPreferencesKey("uloga")
        val ULOGA_DISPLAY = stringPreferencesKey("uloga_display")
        val MOZE_STORNO = booleanPreferencesKey("moze_storno")
        val MOZE_POPUST = booleanPreferencesKey("moze_popust")
    }

    // All these flows map the same data stream, so each one re-emits whenever any key changes,
    // even when its own value stays the same.
    val baseUrlFlow = context.dataStore.data.map { it[Keys.BASE_URL] }
    val tokenFlow = context.dataStore.data.map { it[Keys.TOKEN] }
    val usernameFlow = context.dataStore.data.map { it[Keys.USERNAME] }
    val ulogaFlow = context.dataStore.data.map { it[Keys.ULOGA] }
    val ulogaDisplayFlow = context.dataStore.data.map { it[Keys.ULOGA_DISPLAY] }
    // A missing flag reads as false, so with no saved session neither permission is granted.
    val mozeStornoFlow = context.dataStore.data.map { it[Keys.MOZE_STORNO] ?: false }
    val mozePopustFlow = context.dataStore.data.map { it[Keys.MOZE_POPUST] ?: false }

    // first() returns the value stored now and stops collecting.
    suspend fun baseUrl(): String? = baseUrlFlow.first()
    suspend fun token(): String? = tokenFlow.first()

    suspend fun saveBaseUrl(url: String) {
        context.dataStore.edit { it[Keys.BASE_URL] = url }
    }

    // Writing every field in one edit means collectors never see a new token paired with the
    // previous user's role or flags.
    suspend fun saveSession(token: String, me: Me) {
        context.dataStore.edit {
            it[Keys.TOKEN] = token
            it[Keys.USERNAME] = me.username
            it[Keys.ULOGA] = me.uloga
            it[Keys.ULOGA_DISPLAY] = me.ulogaDisplay
            it[Keys.MOZE_STORNO] = me.mozeStorno
            it[Keys.MOZE_POPUST] = me.mozePopust
        }
    }

    // The base URL is kept so the server address survives a logout
    suspend fun clearSession() {
        // These are the keys saveSession writes, so afterwards every session field reads as null
        // or false.
        context.dataStore.edit {
            it.remove(Keys.TOKEN)
            it.remove(Keys.USERNAME)
            it.remove(Keys.ULOGA)
            it.remove(Keys.ULOGA_DISPLAY)
            it.remove(Keys.MOZE_STORNO)
            it.remove(Keys.MOZE_POPUST)
        }
    }
}
