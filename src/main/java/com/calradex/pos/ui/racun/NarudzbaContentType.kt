/*
 * Supplies a null content type for every order in a lazy list.
 */
package com.calradex.pos.ui.racun

import com.calradex.pos.data.model.Narudzba

internal object NarudzbaContentType : (Narudzba) -> Nothing? {

    override fun invoke(narudzba: Narudzba): Nothing? = null
}
