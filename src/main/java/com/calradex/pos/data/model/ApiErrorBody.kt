package com.calradex.pos.data.model

/** Generično tijelo greške. */
data class ApiErrorBody(val detail: String? = null)
