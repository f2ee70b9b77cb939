/*
 * Adds to a row an overflow button whose dropdown holds the actions for a Racun. The caller owns
 * the three flags: MeniShow opens the menu from the button, and MeniHide closes it on dismiss.
 * RacunMenuItems picks which entries to show and sets showPopust or showStornoRacuna.
 */
package com.calradex.pos.ui.racun

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import com.calradex.pos.data.model.Racun

@Composable
internal fun RowScope.RacunActions(
    racun: Racun?,
    viewModel: RacunViewModel,
    showMeni: MutableState<Boolean>,
    showPopust: MutableState<Boolean>,
    showStornoRacuna: MutableState<Boolean>,
) {
    // The overflow button is hidden without a bill or when neither entry applies, because the menu
    // would then have no entries.
    if (racun != null && (viewModel.mozePopust && racun.jeOtvoren || viewModel.jeSef)) {
        Box(contentAlignment = Alignment.TopStart) {
            // An unkeyed remember keeps the first MeniShow, which stays bound to the showMeni
            // passed at first composition.
            IconButton(onClick = remember { MeniShow(showMeni) }) {
                Icon(Icons.Default.MoreVert, "Opcije")
            }
            DropdownMenu(
                expanded = showMeni.value,
                onDismissRequest = remember { MeniHide(showMeni) },
            ) {
                // The items repeat the outer test for each entry, so whenever the button shows, at
                // least one entry does too.
                RacunMenuItems(viewModel, racun, showMeni, showPopust, showStornoRacuna)
            }
        }
    }
}
