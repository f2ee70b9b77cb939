/*
 * Shows a back-arrow icon button that calls the caller's onNazad on click and carries "Nazad" as
 * its content description.
 */
package com.calradex.pos.ui.racun

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun RacunBackButton(onNazad: () -> Unit) {
    IconButton(onClick = onNazad) { Icon(Icons.Default.ArrowBack, "Nazad") }
}
