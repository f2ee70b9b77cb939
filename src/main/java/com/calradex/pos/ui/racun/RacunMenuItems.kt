/*
 * Emits the overflow menu entries, each gated on its own: Popust needs mozePopust and an open
 * racun, while Storno racuna needs only jeSef. Each click hides the menu through showMeni and sets
 * that entry's flag.
 */
package com.calradex.pos.ui.racun

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.calradex.pos.data.model.Racun

@Composable
internal fun ColumnScope.RacunMenuItems(
    viewModel: RacunViewModel,
    racun: Racun,
    showMeni: MutableState<Boolean>,
    showPopust: MutableState<Boolean>,
    showStornoRacuna: MutableState<Boolean>,
) {
    if (viewModel.mozePopust && racun.jeOtvoren) {
        DropdownMenuItem(
            text = { Text("Popust") },
            onClick = remember { PopustMenuItemClick(showMeni, showPopust) },
        )
    }
    // There is no jeOtvoren check here, so Storno racuna is offered on a racun that is not open
    // too.
    if (viewModel.jeSef) {
        DropdownMenuItem(
            text = { Text("Storno racuna") },
            onClick = remember { StornoMenuItemClick(showMeni, showStornoRacuna) },
        )
    }
}
