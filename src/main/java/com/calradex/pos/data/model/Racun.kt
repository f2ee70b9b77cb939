/*
 * Holds a Racun decoded with Gson, where SerializedName maps snake_case JSON keys onto camelCase
 * fields; ukupno, placeno and preostalo stay String, so arithmetic needs parsing first, while two
 * getters derive values from status and the nested orders.
 */
package com.calradex.pos.data.model

import com.google.gson.annotations.SerializedName

data class Racun(
    val id: Int,
    @SerializedName("sto_broj") val stoBroj: Int,
    val konobar: Int?,
    @SerializedName("konobar_username") val konobarUsername: String?,
    val otvoren: String,
    val zatvoren: String?,
    val status: String,
    @SerializedName("status_display") val statusDisplay: String,
    @SerializedName("popust_procenat") val popustProcenat: String,
    @SerializedName("popust_iznos") val popustIznos: String,
    @SerializedName("popust_razlog") val popustRazlog: String,
    val napomena: String,
    val narudzbe: List<Narudzba>,
    val placanja: List<Placanje>,
    val medjuukupno: String,
    val ukupno: String,
    val placeno: String,
    val preostalo: String
) {
    /**
     * Recomputed on each access; true only for the exact lowercase status "otvoren", so any other
     * value or casing reads as not open.
     */
    val jeOtvoren: Boolean get() = status == "otvoren"

    // Number of non-cancelled items across all orders
    val brojStavki: Int get() = narudzbe.sumOf { narudzba ->
        narudzba.stavke.count { !it.stornirana }
    }
}
