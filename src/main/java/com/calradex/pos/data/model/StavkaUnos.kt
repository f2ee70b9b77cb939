package com.calradex.pos.data.model

// ── Stavka narudžbe ───────────────────────────────────────────────────

data class StavkaUnos(
    val stavka: Int,
    val kolicina: Int,
    val komentar: String = "",
)
