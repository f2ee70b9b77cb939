/*
 * Pairs a table with its bill; occupied exactly when a bill exists.
 */
package com.calradex.pos.ui.stolovi

import com.calradex.pos.data.model.Racun
import com.calradex.pos.data.model.Sto

data class StoStanje(
    val sto: Sto,
    val racun: Racun?
) {
    val zauzet: Boolean
        get() = racun != null
}
