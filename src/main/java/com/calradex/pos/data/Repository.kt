/*
 * Wraps server calls in a Result, turning HTTP errors, empty bodies, connectivity problems and a
 * missing server address into ApiException messages. Most methods delegate to safeCall, which runs
 * one Retrofit call and maps its outcome. login and cijeliMeni inspect responses themselves
 * because they chain extra steps. The service is fetched from the container on each call, so a
 * changed base URL takes effect at once, and the full menu stays cached in memory until a forced
 * refresh or logout.
 */
package com.calradex.pos.data

import com.calradex.pos.data.model.LoginRequest
import com.calradex.pos.data.model.Me
import com.calradex.pos.data.model.Narudzba
import com.calradex.pos.data.model.NarudzbaCreateRequest
import com.calradex.pos.data.model.OtvoriRacunRequest
import com.calradex.pos.data.model.Placanje
import com.calradex.pos.data.model.PlacanjeRequest
import com.calradex.pos.data.model.PopustRequest
import com.calradex.pos.data.model.Racun
import com.calradex.pos.data.model.Stavka
import com.calradex.pos.data.model.StavkaNarudzbe
import com.calradex.pos.data.model.StavkaUnos
import com.calradex.pos.data.model.Sto
import com.calradex.pos.data.model.StornoRequest
import com.calradex.pos.data.remote.ApiService
import com.google.gson.Gson
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Jedan kanal ka servisnom sloju. Greške poziva vraćaju se kao Result.
 */
class Repository(private val container: AppContainer) {

    /**
     * Throws instead of returning null; the callers' catch blocks turn this into a failed Result
     * carrying this message.
     */
    private suspend fun api(): ApiService =
        container.api() ?: throw ApiException("Adresa servera nije podešena.")

    // ---- autentikacija ----

    suspend fun login(username: String, password: String): Result<Me> {
        return try {
            val odgovor = api().login(LoginRequest(username, password))
            if (!odgovor.isSuccessful) {
                return Result.failure(ApiException(parseErrorBody(odgovor.errorBody())))
            }
            val token = odgovor.body()?.token
                ?: return Result.failure(ApiException("Server nije vratio token."))
            // The token must be in memory before me() runs, so that request carries the
            // Authorization header.
            container.setToken(token)
            val me = safeCall { api().me() }
            // The session is persisted only when the profile loads; otherwise the in-memory token
            // is cleared, so a half-finished login leaves no active token.
            if (me.isSuccess) {
                container.sessionManager.saveSession(token, me.getOrThrow())
            } else {
                container.setToken(null)
            }
            me
        } catch (e: IOException) {
            Result.failure(ApiException("Nema veze sa serverom. Provjerite adresu i internet/WiFi."))
        } catch (e: Exception) {
            Result.failure(ApiException(e.message ?: "Nepoznata greška."))
        }
    }

    suspend fun logout() {
        // Clears the menu cache so the next session reloads the menu from the server.
        meniCache = null
        container.logout()
    }

    suspend fun me(): Result<Me> = safeCall { api().me() }

    // ---- stolovi i računi ----

    suspend fun stolovi(): Result<List<Sto>> =
        safeCall { api().stolovi() }.map { it.results }

    suspend fun otvoreniRacuni(): Result<List<Racun>> =
        safeCall { api().racuni("otvoren") }.map { it.results }

    suspend fun racun(id: Int): Result<Racun> = safeCall { api().racun(id) }

    suspend fun otvoriRacun(stoBroj: Int): Result<Racun> =
        safeCall { api().otvoriRacun(OtvoriRacunRequest(stoBroj)) }

    suspend fun popust(racunId: Int, tip: String, vrijednost: Double, razlog: String): Result<Racun> =
        safeCall { api().popust(racunId, PopustRequest(tip, vrijednost, razlog)) }

    suspend fun stornoRacuna(racunId: Int, razlog: String): Result<Racun> =
        safeCall { api().stornoRacuna(racunId, StornoRequest(razlog)) }

    // ---- meni ----

    private var meniCache: List<Stavka>? = null

    suspend fun cijeliMeni(osvjeziPrisilno: Boolean = false): Result<List<Stavka>> {
        // Serves the cached list unless a refresh is forced; a failed load returns early and never
        // overwrites an earlier cache.
        meniCache?.let { if (!osvjeziPrisilno) return Result.success(it) }
        return try {
            val sve = mutableListOf<Stavka>()
            var stranica = 1
            // Follows the server's paging. For example, page 1 with next set and then page 2 with
            // next null collects both pages' items and stops with stranica at 2.
            while (true) {
                val odgovor = api().stavkeMenija(stranica)
                if (!odgovor.isSuccessful) {
                    return Result.failure(ApiException(parseErrorBody(odgovor.errorBody())))
                }
                // A successful page with no body ends the loop, and whatever was gathered so far
                // is cached.
                val rez = odgovor.body() ?: break
                sve.addAll(rez.results)
                if (rez.next == null) break
                stranica++
            }
            meniCache = sve
            Result.success(sve)
        } catch (e: IOException) {
            Result.failure(ApiException("Nema veze sa serverom. Provjerite adresu i internet/WiFi."))
        } catch (e: Exception) {
            Result.failure(ApiException(e.message ?: "Nepoznata greška."))
        }
    }

    // ---- narudžbe, stavke, plaćanja ----

    suspend fun kreirajNarudzbu(racunId: Int, stavke: List<StavkaUnos>): Result<Narudzba> =
        safeCall { api().kreirajNarudzbu(NarudzbaCreateRequest(racunId, stavke)) }

    suspend fun stornirajStavku(stavkaNarudzbeId: Int, razlog: String): Result<StavkaNarudzbe> =
        safeCall { api().stornirajStavku(stavkaNarudzbeId, StornoRequest(razlog)) }

    suspend fun dodajPlacanje(racunId: Int, iznos: Double, nacin: String, napomena: String): Result<Placanje> =
        safeCall { api().dodajPlacanje(PlacanjeRequest(racunId, iznos, nacin, napomena)) }
}

internal suspend fun <T> safeCall(block: suspend () -> Response<T>): Result<T> {
    return try {
        val response = block()
        // A 2xx response with a null body, such as 204, counts as a failure.
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) Result.success(body) else Result.failure(ApiException("Prazan odgovor servera."))
        } else {
            Result.failure(ApiException(parseErrorBody(response.errorBody())))
        }
    } catch (e: IOException) {
        Result.failure(ApiException("Nema veze sa serverom. Provjerite adresu i internet/WiFi."))
    } catch (e: Exception) {
        Result.failure(ApiException(e.message ?: "Nepoznata greška."))
    }
}

internal fun parseErrorBody(errorBody: ResponseBody?): String {
    val raw = try {
        // The body can be read only once; a read error falls back to the generic message below.
        errorBody?.string()
    } catch (_: Exception) {
        null
    }
    if (raw == null) return "Greška servera."
    return try {
        val gson = Gson()
        @Suppress("UNCHECKED_CAST")
        val map = gson.fromJson(raw, Map::class.java) as? Map<String, Any?> ?: return raw
        when {
            // For example, {"detail":"Not found"} yields just Not found.
            map["detail"] != null -> map["detail"].toString()
            else -> map.entries.joinToString("\n") {
                val v = it.value
                val text = if (v is List<*>) v.joinToString(", ") else v.toString()
                if (it.key == "non_field_errors") text else "${it.key}: $text"
            }.ifBlank { raw }
        }
    } catch (_: Exception) {
        raw
    }
}
