package com.calradex.pos.data.model

/** Odgovor servera na prijavu: auth token. */
data class TokenResponse(
    val token: String,
)
