/*
 * Pairs one cart item with a Compose-observable quantity, one by default, and a comment starting
 * empty.
 */
package com.calradex.pos.ui.racun

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.calradex.pos.data.model.Stavka

class CartLinija(val stavka: Stavka, kolicinaPocetna: Int = 1) {
    var kolicina by mutableStateOf(kolicinaPocetna)
    var komentar by mutableStateOf("")
}
