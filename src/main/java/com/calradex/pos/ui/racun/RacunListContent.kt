package com.calradex.pos.ui.racun

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calradex.pos.data.model.Racun
import com.calradex.pos.data.model.StavkaNarudzbe

/**
 * Emits the bill screen's rows into a lazy list: header, one row per order, the optional payments
 * section, then a trailing spacer.
 */
class RacunListContent(
    private val racun: Racun,
    private val viewModel: RacunViewModel,
    private val stornoStavkaCilj: MutableState<StavkaNarudzbe?>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item { RacunSazetakItem(racun)(this) }
        // Order and payment keys share one list, so NarudzbaKey and PlacanjeKey must never return
        // equal values; Compose rejects duplicate keys.
        listScope.items(
            racun.narudzbe.size,
            key = NarudzbaItemKey(NarudzbaKey, racun.narudzbe),
            contentType = NarudzbaItemContentType(NarudzbaContentType, racun.narudzbe),
        ) { NarudzbaItemContent(racun.narudzbe, viewModel, racun, stornoStavkaCilj)(this, it) }
        // The payments section is only shown once at least one payment exists
        if (racun.placanja.isNotEmpty()) {
            listScope.item { RacunSectionHeader(text = "Plaćanja", topPadding = 12.dp) }
            listScope.items(
                racun.placanja.size,
                key = PlacanjeItemKey(PlacanjeKey, racun.placanja),
                contentType = PlacanjeItemContentType(PlacanjeContentType, racun.placanja),
            ) { PlacanjeItemContent(racun.placanja)(this, it) }
        }
        // The 96dp trailing gap is always added, even when the bill has no orders or payments.
        listScope.item { Spacer(modifier = Modifier.height(96.dp)) }
    }
}
