/*
 * Order line as read by Gson: it points to its order and menu item by integer id, keeps unit and
 * total prices as strings, and carries storno fields whose user and time may be null.
 */
package com.calradex.pos.data.model

import com.google.gson.annotations.SerializedName

data class StavkaNarudzbe(
    val id: Int,
    val narudzba: Int,
    val stavka: Int,
    @SerializedName("stavka_naziv")
    val stavkaNaziv: String,
    val sekcija: String,
    val kolicina: Int,
    @SerializedName("cijena_u_trenutku")
    val cijenaUTrenutku: String,
    @SerializedName("ukupna_cijena")
    val ukupnaCijena: String,
    val komentar: String,
    val stornirana: Boolean,
    @SerializedName("storno_razlog")
    val stornoRazlog: String,
    @SerializedName("storno_korisnik_username")
    val stornoKorisnikUsername: String?,
    @SerializedName("storno_vrijeme")
    val stornoVrijeme: String?,
)
