/*
 * Fills a lazy list with menu items grouped by category in the map's sorted key order, showing
 * each item's basket quantity and sending add and remove taps to RacunViewModel.
 */
package com.calradex.pos.ui.racun

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calradex.pos.data.model.Stavka
import java.util.SortedMap

private class MeniPickerGroups(
    private val grupisano: SortedMap<String, List<Stavka>>,
    private val viewModel: RacunViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        for ((kategorija, stavke) in grupisano) {
            // Group headers are only shown when there is more than one group
            if (grupisano.size > 1) {
                lazyColumn.item {
                    Text(text = kategorija)
                }
            }
            // All groups feed one list, so item ids must be unique across categories for the keys;
            // an item with no basket line shows quantity 0.
            lazyColumn.items(stavke, key = { it.id }) { stavka ->
                val linija = viewModel.korpa.find { it.stavka.id == stavka.id }
                StavkaRed(
                    stavka,
                    linija?.kolicina ?: 0,
                    { viewModel.dodajUKorpu(stavka) },
                    { viewModel.ukloniIzKorpe(stavka) },
                )
            }
        }
        // Appended once after every group, even for an empty map.
        lazyColumn.item {
            Spacer(Modifier.height(16.dp))
        }
    }
}
