/*
 * Request body that pairs a racun number with its StavkaUnos entries.
 */
package com.calradex.pos.data.model

data class NarudzbaCreateRequest(
    val racun: Int,
    val stavke: List<StavkaUnos>
)
