/*
 * Sets the shared showPlacanje flag to true each time it is invoked.
 */
package com.calradex.pos.ui.racun

import androidx.compose.runtime.MutableState

private class PlacanjeOpen(
    private val showPlacanje: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showPlacanje.value = true
    }
}
