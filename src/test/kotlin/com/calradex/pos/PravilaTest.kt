package com.calradex.pos

import com.calradex.pos.data.parseErrorBody
import com.calradex.pos.ui.login.normalizujAdresu
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules under login and every server error message. */
class PravilaTest {
    @Test fun normalizujAdresuDodajeShemuISkidaKosuCrtu() {
        assertEquals("http://localhost:8000", normalizujAdresu("  localhost:8000// "))
        assertEquals("https://pos.example.ba", normalizujAdresu("https://pos.example.ba/"))
        assertEquals("http://pos.local", normalizujAdresu("http://pos.local"))
    }

    @Test fun parseErrorBodyGrane() {
        fun poruka(tijelo: String?) = parseErrorBody(tijelo?.toResponseBody())
        // When detail is present only its text is expected, and the field list beside it is
        // dropped.
        assertEquals("Nemate pravo.", poruka("""{"detail":"Nemate pravo.","iznos":["x"]}"""))
        assertEquals("iznos: Mora biti pozitivan., Premalo\nnacin: Nepoznat",
            poruka("""{"iznos":["Mora biti pozitivan.","Premalo"],"nacin":"Nepoznat"}"""))
        assertEquals("Pogrešna lozinka.", poruka("""{"non_field_errors":["Pogrešna lozinka."]}"""))
        // A body that is not JSON, or an empty object, is expected back as its raw text.
        assertEquals("<html>502</html>", poruka("<html>502</html>"))
        assertEquals("{}", poruka("{}"))
        assertEquals("Greška servera.", poruka(null))
    }
}
