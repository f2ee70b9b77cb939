package com.calradex.pos.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Poruka ili greška na vrhu ekrana; ostaje dok je korisnik ne zatvori. */
@Composable
fun Obavijest(tekst: String, greska: Boolean, onZatvori: () -> Unit) {
    Surface(
        color = if (greska) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.secondaryContainer,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(tekst, Modifier.weight(1f))
            TextButton(onClick = onZatvori) { Text("U redu") }
        }
    }
}
