/*
 * Menu entry read from JSON by Gson, with snake_case keys mapped through SerializedName and the
 * price kept as text rather than a number.
 */
package com.calradex.pos.data.model

import com.google.gson.annotations.SerializedName

// ── Stavka jelovnika ──────────────────────────────────────────────────

data class Stavka(
    val id: Int,
    val naziv: String,
    val opis: String?,
    val cijena: String,
    val kategorija: String,
    @SerializedName("kategorija_display")
    val kategorijaDisplay: String,
    @SerializedName("sekcija_pripreme")
    val sekcijaPripreme: String,
    @SerializedName("sekcija_pripreme_display")
    val sekcijaPripremeDisplay: String,
    val aktivna: Boolean,
    val redoslijed: Int,
) {
    /**
     * Parsed again on every read; text Kotlin cannot parse, such as "12,50", yields 0.0, while
     * "12.50" gives 12.5.
     */
    val cijenaDouble: Double get() = cijena.toDoubleOrNull() ?: 0.0
}
