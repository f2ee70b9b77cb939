package com.calradex.pos

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test suite): starts the stub REST server through its
 * main(port), points the app at it, starts MainActivity under Robolectric, prints what the first
 * screen shows and saves a picture of it as target/pocetni-ekran.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Pokretanje {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun pokreni() {
        val port = System.getProperty("port", "8000")
        com.calradex.pos.stub.main(arrayOf(port))
        val app: RestoranApp = ApplicationProvider.getApplicationContext()
        runBlocking { app.container.setBaseUrl("http://127.0.0.1:$port") }
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Prijava").fetchSemanticsNodes().isNotEmpty() }
        val cvorovi = compose.onAllNodes(SemanticsMatcher("tekst") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        println("Prvi ekran:")
        cvorovi.forEach { n ->
            n.config.getOrElseNullable(SemanticsProperties.Text) { null }?.forEach { println("  $it") }
            n.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.let { println("  [$it]") }
        }
        scenario.onActivity {
            val pogled = it.window.decorView
            val slika = Bitmap.createBitmap(pogled.width, pogled.height, Bitmap.Config.ARGB_8888)
            pogled.draw(Canvas(slika))
            File("target/pocetni-ekran.png").outputStream().use { f -> slika.compress(Bitmap.CompressFormat.PNG, 100, f) }
        }
        println("Slika: target/pocetni-ekran.png")
    }
}
