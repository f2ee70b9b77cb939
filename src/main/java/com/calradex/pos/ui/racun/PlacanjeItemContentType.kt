/*
 * Maps a lazy list index to the content type of the payment at that index.
 */
package com.calradex.pos.ui.racun

import com.calradex.pos.data.model.Placanje

internal class PlacanjeItemContentType(
    private val contentType: (Placanje) -> Any?,
    private val items: List<Placanje>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
