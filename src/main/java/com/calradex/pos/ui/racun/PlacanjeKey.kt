/*
 * Keys a payment by id, so id 7 yields "placanje_7", which differs from the order key.
 */
package com.calradex.pos.ui.racun

import com.calradex.pos.data.model.Placanje

internal object PlacanjeKey : (Placanje) -> Any {
    override fun invoke(placanje: Placanje): Any {
        return "placanje_${placanje.id}"
    }
}
