package com.calradex.pos

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calradex.pos.stub.RestoranServerStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith

/** Each test: a fresh stub server, the app pointed at it with no session, then MainActivity. */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()
    val server = RestoranServerStub()
    lateinit var adresa: String
    lateinit var scenario: ActivityScenario<MainActivity>
    val app: RestoranApp get() = ApplicationProvider.getApplicationContext()

    @Before fun pripremi() {
        adresa = server.pokreni().trimEnd('/')
        // The DataStore lives for the whole test JVM: clear what an earlier test stored.
        runBlocking { app.container.setBaseUrl(adresa); app.repository.logout() }
    }

    @After fun zavrsi() {
        if (::scenario.isInitialized) scenario.close()
        server.zaustavi()
    }

    /** Logs in as the login screen does, through Repository.login. */
    fun prijavi(username: String) = runBlocking { app.repository.login(username, "${username}123").getOrThrow() }

    /** Starts the app, after logging in when a username is given. */
    fun pokreni(username: String? = null) {
        if (username != null) prijavi(username)
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Opens a bill on that table through the app's repository; returns its id. */
    fun otvoriRacun(sto: Int) = runBlocking { app.repository.otvoriRacun(sto).getOrThrow().id }

    /** Waits until the text shows, scrolling the screen's list to it when it has one. */
    fun cekaj(tekst: String, substring: Boolean = false) = compose.waitUntil(15_000) {
        val liste = compose.onAllNodes(hasScrollToIndexAction())
        if (liste.fetchSemanticsNodes().isNotEmpty()) {
            try { liste.onFirst().performScrollToNode(hasText(tekst, substring)) } catch (_: AssertionError) {}
        }
        compose.onAllNodesWithText(tekst, substring).fetchSemanticsNodes().isNotEmpty()
    }

    fun klikni(tekst: String, substring: Boolean = false) {
        cekaj(tekst, substring)
        compose.onNodeWithText(tekst, substring).performClick()
    }

    fun upisi(polje: String, tekst: String) {
        cekaj(polje)
        compose.onNode(hasText(polje) and hasSetTextAction()).performTextReplacement(tekst)
    }
}
