/*
 * Maps a lazy list index to the stable key of the payment there.
 */
package com.calradex.pos.ui.racun

import com.calradex.pos.data.model.Placanje

internal class PlacanjeItemKey(
    private val key: (Placanje) -> Any,
    private val items: List<Placanje>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
