package com.calradex.pos.ui.racun

import com.calradex.pos.data.model.Placanje

internal object NullItemContentType2 : Function1<Placanje, Void?> {

    /**
     * Same null content type for every payment, so one shared reuse pool.
     */
    override fun invoke(p1: Placanje): Void? = null
}
