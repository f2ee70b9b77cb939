/*
 * Maps a lazy list index to the content type of the order at that index.
 */
package com.calradex.pos.ui.racun

import com.calradex.pos.data.model.Narudzba

internal class NarudzbaItemContentType(
    private val contentType: (Narudzba) -> Any?,
    private val items: List<Narudzba>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
