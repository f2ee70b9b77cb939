/*
 * Shows "Sto" plus stoBroj, so stoBroj 4 gives "Sto 4", or a fixed fallback text while racun is
 * null.
 */
package com.calradex.pos.ui.racun

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.calradex.pos.data.model.Racun

@Composable
internal fun RacunTitle(racun: Racun?) {
    Text(racun?.let { "Sto ${it.stoBroj}" } ?: "Ra\u010dun")
}
