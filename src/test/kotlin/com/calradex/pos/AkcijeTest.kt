package com.calradex.pos

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.calradex.pos.data.model.StavkaUnos
import kotlinx.coroutines.runBlocking
import org.junit.Test

/** The bill's actions, each through its dialog and the server. */
class AkcijeTest : AppTest() {
    /** Logs in, opens a bill on table 1 with these (menu id, quantity) lines and shows it. */
    private fun racun(username: String, vararg stavke: Pair<Int, Int>) {
        prijavi(username)
        val id = otvoriRacun(1)
        runBlocking { app.repository.kreirajNarudzbu(id, stavke.map { StavkaUnos(it.first, it.second) }).getOrThrow() }
        pokreni()
        klikni("Zauzet")
        cekaj("Status: Otvoren")
    }

    @Test fun stornoStavke() {
        racun("sef", 6 to 2, 10 to 1)
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(1) // the order to the top, clear of the add button
        compose.onAllNodesWithContentDescription("Storno")[0].performClick()
        cekaj("Storno stavke: 2 × Ćevapi")
        compose.onNodeWithText("Potvrdi").assertIsNotEnabled()
        upisi("Razlog", "pogrešno kucano")
        klikni("Potvrdi")
        cekaj("Stornirano: pogrešno kucano")
        cekaj("Međuukupno: 2.00 KM")
        compose.onAllNodesWithContentDescription("Storno").assertCountEquals(1)
    }

    @Test fun placanjeCijelogOstatkaZatvaraRacun() {
        racun("konobar", 6 to 1, 4 to 1)
        klikni("Plaćanje")
        cekaj("12.50") // preostalo, prefilled
        upisi("Iznos (KM)", "12,50")
        klikni("Kartica")
        klikni("Potvrdi plaćanje")
        cekaj("Status: Zatvoren")
        cekaj("Plaćeno: 12.50 KM")
        cekaj("Preostalo: 0.00 KM")
    }

    @Test fun popustProcenat() {
        racun("sef", 6 to 2)
        compose.onNodeWithContentDescription("Opcije").performClick()
        klikni("Popust")
        upisi("Procenat (%)", "12,5")
        upisi("Razlog popusta", "stalni gost")
        klikni("Primijeni")
        cekaj("Ukupno: 14.00 KM")
        cekaj("Popust: stalni gost")
    }

    @Test fun stornoRacunaVracaNaSlobodneStolove() {
        racun("sef", 6 to 1)
        compose.onNodeWithContentDescription("Opcije").performClick()
        klikni("Storno racuna")
        cekaj("Storno računa")
        upisi("Razlog", "gost otišao")
        klikni("Potvrdi")
        cekaj("Sto 1")
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Zauzet").fetchSemanticsNodes().isEmpty() }
        cekaj("Slobodan")
    }

    @Test fun ispisPrikazujeStavkeIUkupno() {
        racun("konobar", 6 to 2, 10 to 1)
        klikni("Ispis")
        cekaj("Sto 1\n2 × Ćevapi  16.00\n1 × Kafa  2.00\nUkupno: 18.00\nPlaćeno: 0.00\nPreostalo: 18.00")
    }

    @Test fun odbijenoPlacanjePrikazujePorukuServera() {
        racun("konobar", 6 to 1)
        klikni("Plaćanje")
        upisi("Iznos (KM)", "0")
        klikni("Potvrdi plaćanje")
        cekaj("Iznos mora biti veći od nule.")
        cekaj("Plaćeno: 0.00 KM")
        compose.onNodeWithText("Potvrdi plaćanje").assertDoesNotExist()
    }
}
