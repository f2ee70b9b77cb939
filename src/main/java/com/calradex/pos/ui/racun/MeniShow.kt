/*
 * Opens the options dropdown by setting the shared showMeni flag to true.
 */
package com.calradex.pos.ui.racun

import androidx.compose.runtime.MutableState

internal class MeniShow(
    private val showMeni: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMeni.value = true
    }
}
