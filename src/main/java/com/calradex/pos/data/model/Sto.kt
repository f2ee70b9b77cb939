package com.calradex.pos.data.model

import com.google.gson.annotations.SerializedName

// ── Sto ───────────────────────────────────────────────────────────────

data class Sto(
    val id: Int,
    val naziv: String,
    @SerializedName("broj_stola")
    val brojStola: Int,
    @SerializedName("broj_mjesta")
    val brojMjesta: Int,
    val aktivan: Boolean,
    val napomena: String,
)
