/*
 * Wraps a single reason string, razlog, for a storno request.
 */
package com.calradex.pos.data.model

data class StornoRequest(
    val razlog: String,
)
