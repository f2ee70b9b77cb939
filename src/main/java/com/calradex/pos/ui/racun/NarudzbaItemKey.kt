/*
 * Maps a lazy list index to the stable key of the order there.
 */
package com.calradex.pos.ui.racun

import com.calradex.pos.data.model.Narudzba

internal class NarudzbaItemKey(
    private val key: (Narudzba) -> Any,
    private val items: List<Narudzba>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
