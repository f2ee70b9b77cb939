package com.calradex.pos

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.calradex.pos.ui.racun.RacunViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Taking an order through the menu picker and the cart; the rules under it. */
class NarudzbaTest : AppTest() {
    /** Clicks the add button on the menu row of that item (the rightmost button beside its name). */
    private fun dodaj(naziv: String) {
        cekaj(naziv)
        val red = compose.onNodeWithText(naziv).fetchSemanticsNode().boundsInRoot
        val dugme = compose.onAllNodes(SemanticsMatcher("dugme") { SemanticsActions.OnClick in it.config })
            .fetchSemanticsNodes().filter { it.boundsInRoot.center.y in red.top..red.bottom + red.height }
            .maxBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("dodaj $naziv") { it.id == dugme.id }).performClick()
    }

    @Test fun narudzbaKrozMeniIKorpu() {
        prijavi("konobar")
        otvoriRacun(1)
        pokreni()
        klikni("Zauzet")
        cekaj("Status: Otvoren")
        compose.onNodeWithContentDescription("Dodaj").performClick()
        dodaj("Ćevapi")
        dodaj("Ćevapi")
        compose.onNode(hasText("Pića") and hasClickAction()).performScrollTo().performClick()
        dodaj("Pivo") // on the menu's second page
        cekaj("3 kom · 20.00 KM")
        klikni("Gotovo")
        cekaj("2 × Ćevapi")
        compose.onAllNodes(hasText("Komentar") and hasSetTextAction())[1].performTextReplacement("hladno")
        klikni("Pošalji narudžbu")
        cekaj("Narudžba poslana na pripremu.")
        for (tekst in listOf("2 × Ćevapi", "16.00 KM", "1 × Pivo", "hladno", "Međuukupno: 20.00 KM")) cekaj(tekst)
        compose.onNodeWithText("Pošalji narudžbu").assertDoesNotExist()
    }

    @Test fun korpaSpajaUklanjaINeSaljePraznu() {
        prijavi("konobar")
        val id = otvoriRacun(1)
        val meni = runBlocking { app.repository.cijeliMeni().getOrThrow() }
        val vm = RacunViewModel(id, app.container, app.repository)
        vm.dodajUKorpu(meni[0]); vm.dodajUKorpu(meni[1]); vm.dodajUKorpu(meni[0])
        assertEquals(listOf(meni[0] to 2, meni[1] to 1), vm.korpa.map { it.stavka to it.kolicina })
        vm.ukloniIzKorpe(meni[0])
        assertEquals(listOf(meni[1]), vm.korpa.map { it.stavka })
        vm.ukloniIzKorpe(meni[1])
        var poslano: Boolean? = null
        vm.posaljiNarudzbu { poslano = it }
        assertEquals(false, poslano)
        assertEquals(0, runBlocking { app.repository.racun(id).getOrThrow().narudzbe.size })
    }

    @Test fun cijeliMeniSveStraniceKesIGreska() {
        prijavi("konobar")
        val meni = runBlocking { app.repository.cijeliMeni().getOrThrow() }
        assertEquals((1..14).toList(), meni.map { it.id })
        server.zaustavi()
        assertEquals(meni, runBlocking { app.repository.cijeliMeni().getOrThrow() })
        assertTrue(runBlocking { app.repository.cijeliMeni(osvjeziPrisilno = true) }.isFailure)
        assertEquals(meni, runBlocking { app.repository.cijeliMeni().getOrThrow() })
    }
}
