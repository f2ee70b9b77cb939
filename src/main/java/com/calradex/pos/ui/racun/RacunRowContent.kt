/*
 * Draws the two-button action row of the bill screen. The "Ispis" button calls printajUHladnjaru
 * on the view model. The payment button sets a shared Boolean state to true, and the caller reads
 * that state. Both click handlers are small function classes. The payment handler is remembered
 * across recompositions, while a new print handler is built on each composition.
 */
package com.calradex.pos.ui.racun

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calradex.pos.data.model.Racun

// Action row of the bill screen; payment is enabled only for a positive subtotal.
internal class RacunRowContent(
    private val viewModel: RacunViewModel,
    private val showPlacanje: MutableState<Boolean>,
    private val racun: Racun,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Row(
            modifier              = Modifier
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment     = Alignment.Top
        ) {
            OutlinedButton(
                onClick  = RacunRowOnClick(viewModel),
                modifier = Modifier.weight(1f),
                content  = { Text("Ispis") }
            )
            // A subtotal string that does not parse as a number counts as 0.0. So "12.50" enables
            // the button, while "0.00", "abc" or an empty string disables it.
            Button(
                onClick  = remember { ShowPlacanjeClick(showPlacanje) },
                modifier = Modifier.weight(1f),
                enabled  = (racun.medjuukupno.toDoubleOrNull() ?: 0.0) > 0,
                content  = { Text("Plaćanje") }
            )
        }
    }
}

internal class RacunRowOnClick(val viewModel: RacunViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.printajUHladnjaru()
    }
}

internal class ShowPlacanjeClick(val showPlacanje: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showPlacanje.value = true }
}
