package com.calradex.pos

import org.junit.Test

/** The start goes to Login without a stored session, to the tables with one. */
class StartTest : AppTest() {
    @Test fun bezSesijePrijava() {
        pokreni()
        cekaj("Prijava")
        cekaj(adresa)
    }

    @Test fun saSesijomStolovi() {
        pokreni("konobar")
        cekaj("Sto 1")
        cekaj("Konobar")
    }
}
