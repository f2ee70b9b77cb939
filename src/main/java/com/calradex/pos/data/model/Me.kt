package com.calradex.pos.data.model

import com.google.gson.annotations.SerializedName

/** Prijavljeni korisnik + njegova uloga. */
data class Me(
    val id: Int,
    val username: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    val uloga: String,
    @SerializedName("uloga_display") val ulogaDisplay: String,
    @SerializedName("moze_storno") val mozeStorno: Boolean,
    @SerializedName("moze_popust") val mozePopust: Boolean,
    @SerializedName("moze_zatvoriti_smjenu") val mozeZatvoritiSmjenu: Boolean
)
