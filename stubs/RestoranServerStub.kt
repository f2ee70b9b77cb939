/*
 * Stand-in for the restaurant's REST server, which these machines don't have: a small working
 * replacement for tests and the README's start command, not the real server. It serves only the
 * endpoints that ApiService calls, keeps its state in memory and computes every answer from the
 * requests (bills, orders, voids, payments, discounts). Seeded users: konobar / konobar123 (waiter),
 * sef / sef123 (head, may void and discount).
 */
package com.calradex.pos.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID

private class Odbijeno(val status: Int, val tijelo: Any) : Exception()

private fun odbij(status: Int, poruka: String): Nothing = throw Odbijeno(status, mapOf("detail" to poruka))

private fun sada() = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

private fun BigDecimal.km() = setScale(2, RoundingMode.HALF_UP).toPlainString()

private class Korisnik(
    val id: Int, val username: String, val lozinka: String, val ime: String, val prezime: String,
    val uloga: String, val ulogaDisplay: String, val mozeStorno: Boolean, val mozePopust: Boolean,
)

private class MeniStavka(
    val id: Int, val naziv: String, val cijena: BigDecimal, val kategorija: String, val kategorijaDisplay: String,
    val sekcija: String, val sekcijaDisplay: String, val redoslijed: Int, val aktivna: Boolean = true,
)

private class StavkaNar(val id: Int, val narudzba: Int, val stavka: MeniStavka, val kolicina: Int, val komentar: String) {
    val cijena = stavka.cijena
    val ukupno: BigDecimal get() = cijena * kolicina.toBigDecimal()
    var stornirana = false
    var razlog = ""
    var stornoKorisnik: String? = null
    var stornoVrijeme: String? = null
}

/** Sum of the items not voided. */
private fun zbir(stavke: List<StavkaNar>): BigDecimal =
    stavke.filter { !it.stornirana }.fold(BigDecimal.ZERO) { s, x -> s + x.ukupno }

private class Narudzba(val id: Int, val racun: Int, val konobar: Korisnik, val stavke: List<StavkaNar>) {
    val datum = sada()
}

private class Placanje(val id: Int, val racun: Int, val iznos: BigDecimal, val nacin: String, val napomena: String, val primio: Korisnik) {
    val vrijeme = sada()
}

private class Racun(val id: Int, val stoBroj: Int, val konobar: Korisnik) {
    val otvoren = sada()
    var zatvoren: String? = null
    var status = "otvoren"
    var popustTip: String? = null
    var popustVrijednost: BigDecimal = BigDecimal.ZERO
    var popustRazlog = ""
    var napomena = ""
    val narudzbe = mutableListOf<Narudzba>()
    val placanja = mutableListOf<Placanje>()

    fun medjuukupno() = zbir(narudzbe.flatMap { it.stavke })

    fun popust(): BigDecimal = when (popustTip) {
        "procenat" -> (medjuukupno() * popustVrijednost).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
        "iznos" -> popustVrijednost
        else -> BigDecimal.ZERO
    }

    fun ukupno() = medjuukupno() - popust()
    fun placeno(): BigDecimal = placanja.fold(BigDecimal.ZERO) { s, p -> s + p.iznos }
    fun preostalo() = ukupno() - placeno()
}

class RestoranServerStub {
    private val gson = GsonBuilder().serializeNulls().create()
    private val korisnici = listOf(
        Korisnik(1, "konobar", "konobar123", "Amir", "Hodžić", "konobar", "Konobar", mozeStorno = false, mozePopust = false),
        Korisnik(2, "sef", "sef123", "Lejla", "Begić", "sef", "Šef sale", mozeStorno = true, mozePopust = true),
    )
    private val tokeni = mutableMapOf<String, Korisnik>()
    private val stolovi = (1..6).map { mapOf("id" to it, "naziv" to "Sto $it", "broj_stola" to it, "broj_mjesta" to 4, "aktivan" to true, "napomena" to "") }
    private val meni = listOf(
        MeniStavka(1, "Palačinke", BigDecimal("4.00"), "desert", "Deserti", "kuhinja", "Kuhinja", 1),
        MeniStavka(2, "Tufahija", BigDecimal("3.50"), "desert", "Deserti", "kuhinja", "Kuhinja", 2),
        MeniStavka(3, "Omlet", BigDecimal("5.00"), "dorucak", "Doručak", "kuhinja", "Kuhinja", 1),
        MeniStavka(4, "Kajgana", BigDecimal("4.50"), "dorucak", "Doručak", "kuhinja", "Kuhinja", 2),
        MeniStavka(5, "Domaći doručak", BigDecimal("7.00"), "dorucak", "Doručak", "kuhinja", "Kuhinja", 3),
        MeniStavka(6, "Ćevapi", BigDecimal("8.00"), "glavno", "Glavna jela", "rostilj", "Roštilj", 1),
        MeniStavka(7, "Pljeskavica", BigDecimal("9.00"), "glavno", "Glavna jela", "rostilj", "Roštilj", 2),
        MeniStavka(8, "Bosanski lonac", BigDecimal("10.00"), "glavno", "Glavna jela", "kuhinja", "Kuhinja", 3),
        MeniStavka(9, "Pileći file", BigDecimal("11.00"), "glavno", "Glavna jela", "rostilj", "Roštilj", 4),
        MeniStavka(10, "Kafa", BigDecimal("2.00"), "pice", "Pića", "sank", "Šank", 1),
        MeniStavka(11, "Čaj", BigDecimal("2.00"), "pice", "Pića", "sank", "Šank", 2),
        MeniStavka(12, "Coca-Cola", BigDecimal("3.00"), "pice", "Pića", "sank", "Šank", 3),
        MeniStavka(13, "Mineralna voda", BigDecimal("2.50"), "pice", "Pića", "sank", "Šank", 4),
        MeniStavka(14, "Pivo", BigDecimal("4.00"), "pice", "Pića", "sank", "Šank", 5),
    )
    private val racuni = mutableListOf<Racun>()
    private var sljedeciId = 1
    private lateinit var server: HttpServer

    /** Starts on 127.0.0.1 at [port] (0 = a free one) and returns the address, ending in "/". */
    fun pokreni(port: Int = 0): String {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { obradi(it) }
        server.start()
        return "http://127.0.0.1:${server.address.port}/"
    }

    fun zaustavi() = server.stop(0)

    private fun obradi(ex: HttpExchange) {
        val (status, tijelo) = try {
            synchronized(this) { ruta(ex) }
        } catch (e: Odbijeno) {
            e.status to e.tijelo
        } catch (e: Exception) {
            400 to mapOf("detail" to "Neispravan zahtjev.")
        }
        val bajtovi = gson.toJson(tijelo).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bajtovi.size.toLong())
        ex.responseBody.use { it.write(bajtovi) }
    }

    private fun ruta(ex: HttpExchange): Pair<Int, Any> {
        val put = ex.requestURI.path.trim('/').split('/')
        val upit = ex.requestURI.query.orEmpty().split('&').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
        val tekst = ex.requestBody.readBytes().decodeToString()
        val tijelo = if (tekst.isBlank()) JsonObject() else gson.fromJson(tekst, JsonObject::class.java)
        val post = ex.requestMethod == "POST"
        if (post && put == listOf("api", "auth", "token")) return prijava(tijelo)
        val korisnik = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Token ")?.let { tokeni[it] }
            ?: odbij(401, "Niste prijavljeni.")
        return when {
            !post && put == listOf("api", "auth", "me") -> 200 to me(korisnik)
            !post && put == listOf("api", "stolovi") -> 200 to stranica(stolovi, null)
            !post && put == listOf("api", "stavke") -> 200 to stavke(upit["page"]?.toIntOrNull() ?: 1, ex)
            !post && put == listOf("api", "racuni") ->
                200 to stranica(racuni.filter { r -> upit["status"].let { it == null || it == r.status } }.map { json(it) }, null)
            !post && put.size == 3 && put[1] == "racuni" -> 200 to json(racun(put[2]))
            post && put == listOf("api", "racuni") -> 201 to json(otvoriRacun(tijelo, korisnik))
            post && put == listOf("api", "narudzbe") -> 201 to narudzba(tijelo, korisnik)
            post && put.size == 4 && put[1] == "stavke_narudzbe" && put[3] == "storniraj" -> 200 to stornoStavke(put[2], tijelo, korisnik)
            post && put == listOf("api", "placanja") -> 201 to placanje(tijelo, korisnik)
            post && put.size == 4 && put[1] == "racuni" && put[3] == "popust" -> 200 to json(popust(racun(put[2]), tijelo, korisnik))
            post && put.size == 4 && put[1] == "racuni" && put[3] == "storno" -> 200 to json(stornoRacuna(racun(put[2]), tijelo, korisnik))
            else -> odbij(404, "Nije pronađeno.")
        }
    }

    private fun prijava(tijelo: JsonObject): Pair<Int, Any> {
        val k = korisnici.firstOrNull {
            it.username == tijelo.get("username")?.asString && it.lozinka == tijelo.get("password")?.asString
        } ?: throw Odbijeno(400, mapOf("non_field_errors" to listOf("Pogrešno korisničko ime ili lozinka.")))
        val token = UUID.randomUUID().toString().replace("-", "")
        tokeni[token] = k
        return 200 to mapOf("token" to token)
    }

    private fun me(k: Korisnik) = mapOf(
        "id" to k.id, "username" to k.username, "first_name" to k.ime, "last_name" to k.prezime,
        "uloga" to k.uloga, "uloga_display" to k.ulogaDisplay, "moze_storno" to k.mozeStorno,
        "moze_popust" to k.mozePopust, "moze_zatvoriti_smjenu" to (k.uloga == "sef"),
    )

    private fun stranica(rezultati: List<Any>, sljedeca: String?, ukupno: Int = rezultati.size) =
        mapOf("count" to ukupno, "next" to sljedeca, "previous" to null, "results" to rezultati)

    private fun stavke(broj: Int, ex: HttpExchange): Map<String, Any?> {
        val aktivne = meni.filter { it.aktivna }.sortedWith(compareBy({ it.kategorija }, { it.redoslijed }))
        val dio = if (broj < 1) emptyList() else aktivne.drop((broj - 1) * 10).take(10)
        if (dio.isEmpty()) odbij(404, "Nevažeća stranica.")
        val sljedeca = if (broj * 10 < aktivne.size) "http://${ex.requestHeaders.getFirst("Host")}/api/stavke/?page=${broj + 1}" else null
        return stranica(dio.map { json(it) }, sljedeca, aktivne.size)
    }

    private fun racun(id: String) = racuni.firstOrNull { it.id.toString() == id } ?: odbij(404, "Račun ne postoji.")

    private fun otvoreni(id: Int) = racuni.firstOrNull { it.id == id }?.takeIf { it.status == "otvoren" }
        ?: odbij(400, "Račun nije otvoren.")

    private fun razlog(tijelo: JsonObject) =
        tijelo.get("razlog")?.asString?.takeIf { it.isNotBlank() } ?: odbij(400, "Razlog je obavezan.")

    private fun otvoriRacun(tijelo: JsonObject, k: Korisnik): Racun {
        val broj = tijelo.get("sto_broj")?.asInt
        if (stolovi.none { it["broj_stola"] == broj }) odbij(400, "Sto ne postoji.")
        if (racuni.any { it.stoBroj == broj && it.status == "otvoren" }) odbij(400, "Sto $broj već ima otvoren račun.")
        return Racun(sljedeciId++, broj!!, k).also { racuni += it }
    }

    private fun narudzba(tijelo: JsonObject, k: Korisnik): Map<String, Any?> {
        val r = otvoreni(tijelo.get("racun").asInt)
        val unos = tijelo.getAsJsonArray("stavke")?.map { it.asJsonObject }.orEmpty()
        if (unos.isEmpty()) odbij(400, "Narudžba nema stavki.")
        val id = sljedeciId++
        val stavke = unos.map { u ->
            val m = meni.firstOrNull { it.id == u.get("stavka").asInt && it.aktivna } ?: odbij(400, "Stavka menija ne postoji.")
            val kolicina = u.get("kolicina").asInt
            if (kolicina < 1) odbij(400, "Količina mora biti najmanje 1.")
            StavkaNar(sljedeciId++, id, m, kolicina, u.get("komentar")?.asString.orEmpty())
        }
        return json(Narudzba(id, r.id, k, stavke).also { r.narudzbe += it })
    }

    private fun stornoStavke(id: String, tijelo: JsonObject, k: Korisnik): Map<String, Any?> {
        if (!k.mozeStorno) odbij(403, "Nemate pravo na storno.")
        val (r, s) = racuni.flatMap { r -> r.narudzbe.flatMap { it.stavke }.map { r to it } }
            .firstOrNull { it.second.id.toString() == id } ?: odbij(404, "Stavka ne postoji.")
        val tekst = razlog(tijelo)
        if (s.stornirana) odbij(400, "Stavka je već stornirana.")
        otvoreni(r.id)
        s.stornirana = true; s.razlog = tekst; s.stornoKorisnik = k.username; s.stornoVrijeme = sada()
        return json(s)
    }

    private fun placanje(tijelo: JsonObject, k: Korisnik): Map<String, Any?> {
        val r = otvoreni(tijelo.get("racun").asInt)
        val iznos = tijelo.get("iznos").asBigDecimal
        if (iznos.signum() <= 0) odbij(400, "Iznos mora biti veći od nule.")
        val nacin = tijelo.get("nacin")?.asString
        if (nacin !in NACINI) odbij(400, "Nepoznat način plaćanja.")
        val p = Placanje(sljedeciId++, r.id, iznos, nacin!!, tijelo.get("napomena")?.asString.orEmpty(), k)
        r.placanja += p
        if (r.preostalo().signum() <= 0) { r.status = "zatvoren"; r.zatvoren = sada() }
        return json(p)
    }

    private fun popust(r: Racun, tijelo: JsonObject, k: Korisnik): Racun {
        if (!k.mozePopust) odbij(403, "Nemate pravo na popust.")
        otvoreni(r.id)
        val tip = tijelo.get("tip")?.asString
        val v = tijelo.get("vrijednost").asBigDecimal
        when (tip) {
            "procenat" -> if (v < BigDecimal.ZERO || v > BigDecimal(100)) odbij(400, "Procenat mora biti između 0 i 100.")
            "iznos" -> if (v < BigDecimal.ZERO || v > r.medjuukupno()) odbij(400, "Iznos popusta ne može biti veći od međuukupnog.")
            else -> odbij(400, "Nepoznat tip popusta.")
        }
        r.popustTip = tip; r.popustVrijednost = v; r.popustRazlog = tijelo.get("razlog")?.asString.orEmpty()
        return r
    }

    private fun stornoRacuna(r: Racun, tijelo: JsonObject, k: Korisnik): Racun {
        if (k.uloga != "sef") odbij(403, "Samo šef može stornirati račun.")
        val tekst = razlog(tijelo)
        if (r.status == "storniran") odbij(400, "Račun je već storniran.")
        r.status = "storniran"; r.zatvoren = sada(); r.napomena = tekst
        return r
    }

    private fun json(m: MeniStavka) = mapOf(
        "id" to m.id, "naziv" to m.naziv, "opis" to null, "cijena" to m.cijena.km(), "kategorija" to m.kategorija,
        "kategorija_display" to m.kategorijaDisplay, "sekcija_pripreme" to m.sekcija,
        "sekcija_pripreme_display" to m.sekcijaDisplay, "aktivna" to m.aktivna, "redoslijed" to m.redoslijed,
    )

    private fun json(s: StavkaNar) = mapOf(
        "id" to s.id, "narudzba" to s.narudzba, "stavka" to s.stavka.id, "stavka_naziv" to s.stavka.naziv,
        "sekcija" to s.stavka.sekcija, "kolicina" to s.kolicina, "cijena_u_trenutku" to s.cijena.km(),
        "ukupna_cijena" to s.ukupno.km(), "komentar" to s.komentar,
        "stornirana" to s.stornirana, "storno_razlog" to s.razlog, "storno_korisnik_username" to s.stornoKorisnik,
        "storno_vrijeme" to s.stornoVrijeme,
    )

    private fun json(n: Narudzba) = mapOf(
        "id" to n.id, "racun" to n.racun, "datum" to n.datum, "konobar" to n.konobar.id,
        "konobar_username" to n.konobar.username, "poslana_na_pripremu" to true, "stavke" to n.stavke.map { json(it) },
        "ukupno" to zbir(n.stavke).km(),
    )

    private fun json(p: Placanje) = mapOf(
        "id" to p.id, "racun" to p.racun, "iznos" to p.iznos.km(), "nacin" to p.nacin, "nacin_display" to NACINI[p.nacin],
        "napomena" to p.napomena, "primio_username" to p.primio.username, "vrijeme" to p.vrijeme,
    )

    private fun json(r: Racun) = mapOf(
        "id" to r.id, "sto_broj" to r.stoBroj, "konobar" to r.konobar.id, "konobar_username" to r.konobar.username,
        "otvoren" to r.otvoren, "zatvoren" to r.zatvoren, "status" to r.status,
        "status_display" to mapOf("otvoren" to "Otvoren", "zatvoren" to "Zatvoren", "storniran" to "Storniran")[r.status],
        "popust_procenat" to (if (r.popustTip == "procenat") r.popustVrijednost else BigDecimal.ZERO).km(),
        "popust_iznos" to r.popust().km(), "popust_razlog" to r.popustRazlog, "napomena" to r.napomena,
        "narudzbe" to r.narudzbe.map { json(it) }, "placanja" to r.placanja.map { json(it) },
        "medjuukupno" to r.medjuukupno().km(), "ukupno" to r.ukupno().km(), "placeno" to r.placeno().km(),
        "preostalo" to r.preostalo().km(),
    )

    private companion object {
        val NACINI = mapOf("kes" to "Keš", "kartica" to "Kartica", "virman" to "Virman / račun", "vaucer" to "Vaučer", "drugo" to "Drugo")
    }
}

/** Starts the stand-in on 127.0.0.1 at the given port (default 8000) and keeps serving. */
fun main(args: Array<String>) {
    val adresa = RestoranServerStub().pokreni(args.firstOrNull()?.toInt() ?: 8000)
    println("Stub REST server: $adresa")
}
