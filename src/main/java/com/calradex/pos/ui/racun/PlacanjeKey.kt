package com.calradex.pos.ui.racun

import com.calradex.pos.data.model.Placanje

internal object PlacanjeKey : Function1<Placanje, Any> {
    /**
     * The prefix keeps payment keys apart from order keys; ids must be unique.
     */
    override fun invoke(p: Placanje): Any {
        return "placanje_${p.id}"
    }
}
