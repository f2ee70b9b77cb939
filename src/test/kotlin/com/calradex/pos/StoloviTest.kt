/*
 * Drives the tables screen end to end against the test server. It opens a bill from a free table
 * and re-enters it from the busy one, and shows the server's refusal when a table was taken
 * meanwhile. It also covers the connection error and its retry, and an error from the bill load
 * alone. Logout must clear the session and leave no way back.
 */
package com.calradex.pos

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.calradex.pos.stub.RestoranServerStub
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The tables, opening or entering a table's bill, reload errors, logout. */
class StoloviTest : AppTest() {
    @Test fun slobodanStoOtvaraRacunZauzetUlaziUIsti() {
        pokreni("konobar")
        cekaj("Sto 3")
        // No bill is open yet, so no table may be marked Zauzet.
        compose.onAllNodesWithText("Zauzet").assertCountEquals(0)
        klikni("Sto 1")
        cekaj("Status: Otvoren")
        compose.onNodeWithContentDescription("Nazad").performClick()
        cekaj("Zauzet")
        klikni("Sto 1")
        cekaj("Status: Otvoren")
        // Entering the busy table must reuse its bill, so the server has exactly one open bill,
        // for table 1.
        val otvoreni = runBlocking { app.repository.otvoreniRacuni().getOrThrow() }
        assertEquals(listOf(1), otvoreni.map { it.stoBroj })
    }

    @Test fun greskeOtvaranjaIUcitavanja() {
        pokreni("konobar")
        cekaj("Sto 2")
        otvoriRacun(2) // another waiter takes the table while this list still shows it free
        // The list still shows table 2 as free, so the click tries to open a bill and the server's
        // refusal must appear.
        klikni("Sto 2")
        cekaj("Sto 2 već ima otvoren račun.")

        server.zaustavi()
        compose.onNodeWithContentDescription("Osvježi").performClick()
        cekaj("Nema veze sa serverom. Provjerite adresu i internet/WiFi.")
        // A new server on the same port taken from adresa, so the retry reaches the address the
        // app already uses.
        val ponovo = RestoranServerStub().apply { pokreni(URI(adresa).port) }
        klikni("Pokušaj ponovo")
        // Waits up to 15 s for the retry button to disappear, meaning the error view has closed.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Pokušaj ponovo").fetchSemanticsNodes().isEmpty() }
        ponovo.zaustavi()

        // The tables load but the open bills don't: that error shows too.
        val kvar = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val (kod, tijelo) = if (ex.requestURI.path.startsWith("/api/racuni/")) 500 to """{"detail":"Baza nije dostupna."}"""
                    else 200 to """{"count":0,"results":[]}"""
                ex.sendResponseHeaders(kod, 0)
                ex.responseBody.use { it.write(tijelo.toByteArray()) }
            }
            start()
        }
        // Points the running app at this server without restarting it.
        runBlocking { app.container.setBaseUrl("http://127.0.0.1:${kvar.address.port}") }
        compose.onNodeWithContentDescription("Osvježi").performClick()
        cekaj("Baza nije dostupna.")
        kvar.stop(0)
    }

    @Test fun odjavaVracaNaPrijavuBezPovratka() {
        pokreni("konobar")
        cekaj("Sto 1")
        compose.onNodeWithContentDescription("Odjava").performClick()
        cekaj("Prijava")
        cekaj(adresa)
        // Logout must also clear the stored token.
        assertEquals(null, runBlocking { app.container.sessionManager.token() })
        scenario.onActivity {
            // Back on Login must finish the activity instead of returning to the tables.
            it.onBackPressedDispatcher.onBackPressed()
            assertTrue(it.isFinishing)
        }
    }
}
