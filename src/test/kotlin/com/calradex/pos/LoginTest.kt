package com.calradex.pos

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Logging in through the login screen; its error paths. */
class LoginTest : AppTest() {
    @Test fun prijavaVodiNaStoloveIPamtiSesiju() {
        pokreni()
        cekaj(adresa)
        upisi("Korisničko ime", "sef")
        upisi("Lozinka", "sef123")
        klikni("Prijava")
        cekaj("Šef sale")
        cekaj("Sto 1")
        val sesija = app.container.sessionManager
        assertEquals("sef", runBlocking { sesija.usernameFlow.first() })
        assertEquals(true, runBlocking { sesija.mozePopustFlow.first() })
    }

    @Test fun greskePrijave() {
        pokreni()
        cekaj(adresa)
        upisi("Korisničko ime", "konobar")
        klikni("Prijava")
        cekaj("Popunite adresu servera, korisničko ime i lozinku.")

        upisi("Lozinka", "pogresna")
        klikni("Prijava")
        cekaj("Pogrešno korisničko ime ili lozinka.")

        server.zaustavi()
        upisi("Lozinka", "konobar123")
        klikni("Prijava")
        cekaj("Nema veze sa serverom. Provjerite adresu i internet/WiFi.")
        assertEquals(null, runBlocking { app.container.sessionManager.token() })
    }
}
