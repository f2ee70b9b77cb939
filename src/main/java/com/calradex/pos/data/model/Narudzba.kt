/*
 * Gson model of an order: snake_case JSON keys map through SerializedName, both konobar fields may
 * be null, and ukupno stays a String.
 */
package com.calradex.pos.data.model

import com.google.gson.annotations.SerializedName

data class Narudzba(
    val id: Int,
    val racun: Int,
    val datum: String,
    val konobar: Int?,
    @SerializedName("konobar_username") val konobarUsername: String?,
    @SerializedName("poslana_na_pripremu") val poslanaNaPripremu: Boolean,
    val stavke: List<StavkaNarudzbe>,
    val ukupno: String
)
