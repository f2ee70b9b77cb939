/*
 * Records which order item was picked for storno by writing it into the nullable state passed in.
 */
package com.calradex.pos.ui.racun

import androidx.compose.runtime.MutableState
import com.calradex.pos.data.model.StavkaNarudzbe

internal class StornoStavkaSelector(
    private val stornoStavkaCilj: MutableState<StavkaNarudzbe?>
) : (StavkaNarudzbe) -> Unit {

    override fun invoke(stavka: StavkaNarudzbe) {
        stornoStavkaCilj.value = stavka
    }
}
