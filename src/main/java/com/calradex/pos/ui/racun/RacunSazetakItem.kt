/*
 * Shows the bill summary card as a lazy list item, passing the bill's subtotal, total, paid,
 * remaining, discount reason and status text.
 */
package com.calradex.pos.ui.racun

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calradex.pos.data.model.Racun

internal class RacunSazetakItem(private val racun: Racun) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SazetakKartica(
            racun.medjuukupno,
            racun.ukupno,
            racun.placeno,
            racun.preostalo,
            racun.popustRazlog,
            racun.statusDisplay
        )
    }
}
