/*
 * Generic page of results of type T, where next and previous may be null.
 */
package com.calradex.pos.data.model

data class Paginated<T>(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<T>
)
