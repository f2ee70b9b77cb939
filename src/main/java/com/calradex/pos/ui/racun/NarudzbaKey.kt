/*
 * Keys an order by its id, so id 7 yields "narudzba_7".
 */
package com.calradex.pos.ui.racun

import com.calradex.pos.data.model.Narudzba

internal object NarudzbaKey : (Narudzba) -> Any {
    override fun invoke(narudzba: Narudzba): Any {
        return "narudzba_${narudzba.id}"
    }
}
