/*
 * Closes the dropdown and raises showPopust in one click, so the menu does not stay open over
 * Popust.
 */
package com.calradex.pos.ui.racun

import androidx.compose.runtime.MutableState

internal class PopustMenuItemClick(
    private val showMeni: MutableState<Boolean>,
    private val showPopust: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMeni.value = false
        showPopust.value = true
    }
}
