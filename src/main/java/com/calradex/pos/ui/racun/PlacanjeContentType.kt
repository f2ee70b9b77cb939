/*
 * Supplies a null content type for every payment in a lazy list.
 */
package com.calradex.pos.ui.racun

import com.calradex.pos.data.model.Placanje

internal object PlacanjeContentType : (Placanje) -> Nothing? {

    override fun invoke(placanje: Placanje): Nothing? = null
}
