/*
 * Groups an Int racun reference, a Double iznos, a nacin string and a napomena defaulting to
 * empty.
 */
package com.calradex.pos.data.model

data class PlacanjeRequest(
    val racun: Int,
    val iznos: Double,
    val nacin: String,
    val napomena: String = ""
)
