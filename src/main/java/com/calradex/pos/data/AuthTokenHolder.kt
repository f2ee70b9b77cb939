package com.calradex.pos.data

/** Drži trenutno aktivan auth token u memoriji radi brzog pristupa iz OkHttp interceptora. */
object AuthTokenHolder {
    /**
     * Volatile so OkHttp worker threads see token changes made on other threads.
     */
    @Volatile
    var token: String? = null
}
