/*
 * Closes the options dropdown by setting the showMeni flag it is given to false.
 */
package com.calradex.pos.ui.racun

import androidx.compose.runtime.MutableState

internal class MeniHide(
    private val showMeni: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMeni.value = false
    }
}
