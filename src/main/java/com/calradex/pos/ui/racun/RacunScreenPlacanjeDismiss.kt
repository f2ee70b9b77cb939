package com.calradex.pos.ui.racun

import androidx.compose.runtime.MutableState

class RacunScreenPlacanjeDismiss(
    private val showPlacanje: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    /**
     * shouldNavigateBack is ignored: dismissing only hides the payment view and never navigates.
     */
    override fun invoke(shouldNavigateBack: Boolean) {
        showPlacanje.value = false
    }
}
