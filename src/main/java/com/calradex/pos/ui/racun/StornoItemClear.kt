/*
 * Resets stornoStavkaCilj to null for any Boolean it receives, so every result drops the current
 * StavkaNarudzbe target.
 */
package com.calradex.pos.ui.racun

import androidx.compose.runtime.MutableState
import com.calradex.pos.data.model.StavkaNarudzbe

internal class StornoItemClear(
    private val stornoStavkaCilj: MutableState<StavkaNarudzbe?>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        stornoStavkaCilj.value = null
    }
}
