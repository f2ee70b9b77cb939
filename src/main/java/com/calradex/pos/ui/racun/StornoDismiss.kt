/*
 * Clears showStornoRacuna on every result and calls onNazad only when the value it receives is
 * true, so a true result also navigates back.
 */
package com.calradex.pos.ui.racun

import androidx.compose.runtime.MutableState

internal class StornoDismiss(
    private val onNazad: () -> Unit,
    private val showStornoRacuna: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        showStornoRacuna.value = false
        if (value) onNazad()
    }
}
