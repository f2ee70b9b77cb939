/*
 * Seeds a bill for table 3 through the repository, with an order and a 5.00 card payment, before
 * the UI starts. It then checks that the bill screen shows what the server computed for that bill.
 */
package com.calradex.pos

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithContentDescription
import com.calradex.pos.data.model.StavkaUnos
import kotlinx.coroutines.runBlocking
import org.junit.Test

/** The bill screen shows the server's bill. */
class RacunTest : AppTest() {
    @Test fun racunSaNarudzbomIPlacanjem() {
        prijavi("konobar")
        val id = otvoriRacun(3)
        runBlocking {
            app.repository.kreirajNarudzbu(id, listOf(StavkaUnos(6, 2, "bez luka"), StavkaUnos(10, 1))).getOrThrow()
            app.repository.dodajPlacanje(id, 5.0, "kartica", "napojnica").getOrThrow()
        }
        pokreni()
        klikni("Zauzet")
        cekaj("Status: Otvoren")
        // Expected values: 2 × 8.00 = 16.00 plus 1 × 2.00 gives 18.00. With no discount the total
        // stays 18.00, and 18.00 − 5.00 paid leaves 13.00.
        for (tekst in listOf(
            "Sto 3", "2 × Ćevapi", "16.00 KM", "bez luka", "1 × Kafa", "2.00 KM", "Plaćanja", "Kartica", "napojnica",
            "5.00 KM", "Međuukupno: 18.00 KM", "Ukupno: 18.00 KM", "Plaćeno: 5.00 KM", "Preostalo: 13.00 KM",
        )) cekaj(tekst)
        compose.onAllNodesWithContentDescription("Storno").assertCountEquals(0) // a waiter may not void items
    }
}
