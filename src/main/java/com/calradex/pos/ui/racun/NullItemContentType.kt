package com.calradex.pos.ui.racun

import com.calradex.pos.data.model.Narudzba

internal object NullItemContentType : Function1<Narudzba, Void?> {

    /**
     * Same null content type for every order, so one shared reuse pool.
     */
    override fun invoke(p1: Narudzba): Void? = null
}
