/*
 * Closes the dropdown and sets showStornoRacuna, the same hand-off that PopustMenuItemClick does
 * for showPopust.
 */
package com.calradex.pos.ui.racun

import androidx.compose.runtime.MutableState

internal class StornoMenuItemClick(
    private val showMeni: MutableState<Boolean>,
    private val showStornoRacuna: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMeni.value = false
        showStornoRacuna.value = true
    }
}
