package com.calradex.pos.data.model

/** Tijelo zahtjeva za prijavu. */
data class LoginRequest(
    val username: String,
    val password: String,
)
