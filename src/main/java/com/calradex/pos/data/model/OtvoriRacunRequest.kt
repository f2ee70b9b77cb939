package com.calradex.pos.data.model

import com.google.gson.annotations.SerializedName

/** Zahtjev za otvaranje računa za stol. */
data class OtvoriRacunRequest(
    @SerializedName("sto_broj") val stoBroj: Int
)
