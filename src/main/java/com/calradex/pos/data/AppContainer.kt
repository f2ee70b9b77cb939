/*
 * Holds the app-wide session storage and builds, caches and rebuilds the Retrofit ApiService for
 * whichever base URL is stored. At construction it copies the saved token into AuthTokenHolder.
 * The OkHttp interceptor reads that holder on every request, so login, setToken and logout change
 * authentication without rebuilding the client. api() returns null until a URL has been saved, and
 * setBaseUrl drops the cached service so the next api() call builds a new one.
 */
package com.calradex.pos.data

import android.content.Context
import com.google.gson.GsonBuilder
import com.calradex.pos.data.remote.ApiService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Jednostavan dependency container (bez DI biblioteke) —
 * čuva Retrofit instance i SessionManager za čitav life-cycle aplikacije.
 */
class AppContainer(context: Context) {
    val sessionManager = SessionManager(context.applicationContext)

    private var cachedBaseUrl: String? = null

    private var cachedApi: ApiService? = null

    init {
        // Jednokratno učitaj token u memoriju da auth interceptor radi odmah
        // pri pokretanju aplikacije.
        val token = runBlocking { sessionManager.token() }
        AuthTokenHolder.token = token
    }

    suspend fun api(): ApiService? {
        val url = sessionManager.baseUrl() ?: return null
        return apiFor(url)
    }

    private fun apiFor(baseUrl: String): ApiService {
        // Reuses the cached service only when the requested URL equals the cached base string
        // exactly; otherwise a new client and service are built and replace the cache.
        cachedApi?.let { if (cachedBaseUrl == baseUrl) return it }
        // Retrofit rejects a base URL without a trailing slash, so one is appended when it is
        // missing.
        val safeBase = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"

        val authInterceptor = Interceptor { chain ->
            val original = chain.request()
            // The token is read at request time, not captured when the client is built, so later
            // token changes apply to the existing client.
            val token = AuthTokenHolder.token
            val request = if (token != null) {
                original.newBuilder()
                    .addHeader("Authorization", "Token $token")
                    .build()
            } else original
            chain.proceed(request)
        }

        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        // Auth is added before logging, so the logging interceptor sees the request after the
        // Authorization header is attached.
        val client = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(logging)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()

        val gson = GsonBuilder().create()

        val retrofit = Retrofit.Builder()
            .baseUrl(safeBase)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        val api = retrofit.create(ApiService::class.java)
        cachedBaseUrl = safeBase
        cachedApi = api
        return api
    }

    suspend fun setBaseUrl(url: String) {
        sessionManager.saveBaseUrl(url)
        cachedApi = null
        cachedBaseUrl = null
    }

    suspend fun setToken(token: String?) {
        AuthTokenHolder.token = token
    }

    suspend fun logout() {
        AuthTokenHolder.token = null
        sessionManager.clearSession()
    }
}
