/*
 * Sets the view model's showMeniPicker to true, for use as a click callback.
 */
package com.calradex.pos.ui.racun

internal class MeniPickerOpen(
    private val viewModel: RacunViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showMeniPicker = true
    }
}
