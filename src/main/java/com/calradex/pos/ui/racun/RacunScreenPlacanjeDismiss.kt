package com.calradex.pos.ui.racun

import androidx.compose.runtime.MutableState

class RacunScreenPlacanjeDismiss(
    private val showPlacanje: MutableState<Boolean>
) : (Boolean) -> Unit {
    /**
     * The outcome is ignored: dismissing only hides the payment view and never navigates.
     */
    override fun invoke(value: Boolean) {
        showPlacanje.value = false
    }
}
