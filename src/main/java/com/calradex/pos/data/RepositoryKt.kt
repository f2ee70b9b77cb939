@file:JvmName("RepositoryKt")

package com.calradex.pos.data

import com.google.gson.Gson
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun <T> safeCall(block: suspend () -> Response<T>): Result<T> {
    return try {
        val response = block()
        if (response.isSuccessful) {
            val body = response.body()
            // A successful response with no body, such as 204, still counts as a failure.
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
            // "detail" wins over the field errors.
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
