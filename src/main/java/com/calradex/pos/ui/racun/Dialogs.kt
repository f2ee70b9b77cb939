/*
 * Three Compose dialogs collect input for a receipt: a reason, a payment and a discount. Each
 * dialog keeps its field values in its own remembered state and reports only through its
 * callbacks. The confirm button calls onPotvrdi, while both the Odustani button and dismissing
 * outside the dialog call onOdustani. The caller must remove the dialog from composition after
 * either callback, because nothing here closes it. Numeric text is parsed only on confirm.
 */
package com.calradex.pos.ui.racun

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Zajednički AlertDialog-ovi: upis razloga, plaćanje, popust.

/** Jednostavan dijalog za unos razloga. */
@Composable
fun RazlogDialog(
    naslov: String,
    potvrdaTekst: String = "Potvrdi",
    onPotvrdi: (razlog: String) -> Unit,
    onOdustani: () -> Unit
) {
    // Starting empty keeps the confirm button disabled until non-blank text is typed. The text is
    // passed unchanged, so surrounding spaces reach onPotvrdi.
    var razlog by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onOdustani,
        title = { Text(naslov) },
        text = {
            OutlinedTextField(
                value = razlog,
                onValueChange = { razlog = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Razlog") },
                singleLine = true
            )
        },
        confirmButton = {
            TextButton(
                onClick = { onPotvrdi(razlog) },
                enabled = razlog.isNotBlank()
            ) { Text(potvrdaTekst) }
        },
        dismissButton = { TextButton(onClick = onOdustani) { Text("Odustani") } }
    )
}

/**
 * Dijalog za plaćanje. `preostaloPrijedlog` popunjava iznos unaprijed.
 */
@Composable
fun PlacanjeDialog(
    preostaloPrijedlog: String,
    onPotvrdi: (iznos: Double, nacin: String, napomena: String) -> Unit,
    onOdustani: () -> Unit
) {
    // remember has no key, so preostaloPrijedlog is read only when the dialog first composes. If
    // the suggestion changes while the dialog is shown, the field does not update.
    var iznos by remember { mutableStateOf(preostaloPrijedlog) }
    // The default code must match a code in NACINI_PLACANJA, or no radio button starts selected.
    var nacin by remember { mutableStateOf("kes") }
    var napomena by remember { mutableStateOf("") }

    // On confirm, a comma in the amount is turned into a dot before parsing, so "12,50" becomes
    // 12.5. Text that does not parse, including an empty field, becomes 0.0, and onPotvrdi is
    // still called with that value.
    AlertDialog(
        onDismissRequest = onOdustani,
        title = { Text("Plaćanje") },
        text = {
            Column {
                OutlinedTextField(
                    value = iznos,
                    onValueChange = { iznos = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Iznos (KM)") },
                    singleLine = true
                )
                Spacer(Modifier.height(12.dp))
                Text("Način plaćanja", style = MaterialTheme.typography.labelLarge)
                // Each pair is a stored code and its display label. Only the code goes into nacin
                // and reaches onPotvrdi.
                NACINI_PLACANJA.forEach { (kod, naziv) ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .selectable(selected = nacin == kod, onClick = { nacin = kod }),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The row's selectable modifier and the button both set the same code, so
                        // tapping either the label or the circle selects the method.
                        RadioButton(selected = nacin == kod, onClick = { nacin = kod })
                        Text(naziv)
                    }
                }
                Spacer(Modifier.height(4.dp))
                // If the note is left untouched, an empty string is passed as napomena.
                OutlinedTextField(
                    value = napomena,
                    onValueChange = { napomena = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Napomena (opciono)") },
                    singleLine = true
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    val v = iznos.replace(",", ".").toDoubleOrNull() ?: 0.0
                    onPotvrdi(v, nacin, napomena)
                }
            ) { Text("Potvrdi plaćanje") }
        },
        dismissButton = { TextButton(onClick = onOdustani) { Text("Odustani") } }
    )
}

/**
 * The list order sets the display order of the options. The first element of each pair is the code
 * handed to onPotvrdi.
 */
private val NACINI_PLACANJA = listOf(
    "kes" to "Keš",
    "kartica" to "Kartica",
    "virman" to "Virman / račun",
    "vaucer" to "Vaučer",
    "drugo" to "Drugo"
)

/** Dijalog za primjenu popusta (procenat ili iznos) uz razlog. */
@Composable
fun PopustDialog(
    onPotvrdi: (tip: String, vrijednost: Double, razlog: String) -> Unit,
    onOdustani: () -> Unit
) {
    // tip is compared by exact string in the radio buttons and in the field label. Only these two
    // values are ever assigned.
    var tip by remember { mutableStateOf("procenat") } // "procenat" | "iznos"
    var vrijednostText by remember { mutableStateOf("") }
    var razlog by remember { mutableStateOf("") }

    // Parsing works as in the payment dialog: "7,5" becomes 7.5, and unparseable text becomes 0.0.
    // Confirm stays enabled even when the reason is blank.
    AlertDialog(
        onDismissRequest = onOdustani,
        title = { Text("Primijeni popust") },
        text = {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = tip == "procenat", onClick = { tip = "procenat" })
                    Text("Procenat (%)")
                    Spacer(Modifier.width(12.dp))
                    RadioButton(selected = tip == "iznos", onClick = { tip = "iznos" })
                    Text("Iznos (KM)")
                }
                // Switching tip changes only the label, not the typed value. So "10" entered as a
                // percentage is sent as 10 KM if the type is switched to iznos.
                OutlinedTextField(
                    value = vrijednostText,
                    onValueChange = { vrijednostText = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(if (tip == "procenat") "Procenat (%)" else "Iznos popusta (KM)") },
                    singleLine = true
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = razlog,
                    onValueChange = { razlog = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Razlog popusta") },
                    singleLine = true
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    val v = vrijednostText.replace(",", ".").toDoubleOrNull() ?: 0.0
                    onPotvrdi(tip, v, razlog)
                }
            ) { Text("Primijeni") }
        },
        dismissButton = { TextButton(onClick = onOdustani) { Text("Odustani") } }
    )
}
