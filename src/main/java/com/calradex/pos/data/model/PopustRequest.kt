/*
 * Groups a tip string, a Double vrijednost and a razlog that defaults to empty.
 */
package com.calradex.pos.data.model

data class PopustRequest(
    val tip: String,
    val vrijednost: Double,
    val razlog: String = ""
)
