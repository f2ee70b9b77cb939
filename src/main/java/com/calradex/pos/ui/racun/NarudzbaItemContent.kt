/*
 * Draws one order card of a lazy list, picked by index. The card gets a flag that says whether
 * storno is allowed, and a selector that writes the chosen item into the shared state passed in.
 */
package com.calradex.pos.ui.racun

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.calradex.pos.data.model.Narudzba
import com.calradex.pos.data.model.Racun
import com.calradex.pos.data.model.StavkaNarudzbe

// Storno is offered only when allowed for the user and the bill is still open.
internal class NarudzbaItemContent(
    private val items: List<Narudzba>,
    private val viewModel: RacunViewModel,
    private val racun: Racun,
    private val stornoStavkaCilj: MutableState<StavkaNarudzbe?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val narudzba = items[index]
        // The selector is remembered, so one instance lasts across recompositions and keeps the
        // state object it got on first composition.
        NarudzbaKartica(
            narudzba,
            viewModel.mozeStorno && racun.jeOtvoren,
            remember { StornoStavkaSelector(stornoStavkaCilj) }
        )
    }
}
