/*
 * Gson model of a payment: iznos stays a String, and primio_username is its only field that may be
 * null.
 */
package com.calradex.pos.data.model

import com.google.gson.annotations.SerializedName

data class Placanje(
    val id: Int,
    val racun: Int,
    val iznos: String,
    val nacin: String,
    @SerializedName("nacin_display") val nacinDisplay: String,
    val napomena: String,
    @SerializedName("primio_username") val primioUsername: String?,
    val vrijeme: String
)
