/*
 * Clears the showPopust flag whatever Boolean it receives, so every result from its caller hides
 * it.
 */
package com.calradex.pos.ui.racun

import androidx.compose.runtime.MutableState

internal class PopustDismiss(
    private val showPopust: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        showPopust.value = false
    }
}
