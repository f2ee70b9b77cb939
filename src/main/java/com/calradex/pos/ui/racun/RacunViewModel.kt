/*
 * Holds the screen state for one bill (racunId) as Compose state, loading the bill and the user's
 * permission flags when created, and keeps a cart of menu items for a new order. Each write action
 * (send order, void a line, add payment, apply discount, void the bill) raises akcijaUToku around
 * one repository call. On success it reloads the bill through ucitaj; on failure it puts the
 * message in error. Either way it reports the outcome to the caller's onGotovo callback.
 * printajUHladnjaru turns the loaded bill into text in poruka, which the UI clears with
 * ocistiPoruku, as it clears error with ocistiGresku.
 */
package com.calradex.pos.ui.racun

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calradex.pos.data.AppContainer
import com.calradex.pos.data.Repository
import com.calradex.pos.data.model.Racun
import com.calradex.pos.data.model.Stavka
import com.calradex.pos.data.model.StavkaUnos
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class RacunViewModel(
    private val racunId: Int,
    private val container: AppContainer,
    private val repository: Repository,
) : ViewModel() {

    var racun by mutableStateOf<Racun?>(null)
        private set
    var loading by mutableStateOf(false)
        private set
    var error by mutableStateOf<String?>(null)
        private set
    var akcijaUToku by mutableStateOf(false)
        private set
    var poruka by mutableStateOf<String?>(null)
        private set
    var mozeStorno by mutableStateOf(false)
        private set
    var mozePopust by mutableStateOf(false)
        private set
    var jeSef by mutableStateOf(false)
        private set

    // korpa za novu narudzbu + kontrola picker-a jela
    var showMeniPicker by mutableStateOf(false)
    var meni by mutableStateOf<List<Stavka>>(emptyList())
        private set
    var meniUcitavanje by mutableStateOf(false)
        private set
    val korpa = mutableStateListOf<CartLinija>()

    init {
        // The flags are read once with first(), so they do not follow later session changes; jeSef
        // is true only when the role string is exactly "sef".
        viewModelScope.launch {
            mozeStorno = container.sessionManager.mozeStornoFlow.first()
            mozePopust = container.sessionManager.mozePopustFlow.first()
            jeSef = container.sessionManager.ulogaFlow.first() == "sef"
        }
        ucitaj()
    }

    fun ucitaj() {
        viewModelScope.launch {
            loading = true
            error = null
            // On failure racun keeps its previous value, so an already loaded bill stays visible
            // next to the error message.
            repository.racun(racunId).onSuccess { racun = it }.onFailure { error = it.message }
            loading = false
        }
    }

    fun ucitajMeniAkoTreba() {
        // Skips the request when the menu is already loaded or a load is running. After a failure,
        // or if the server returns an empty menu, meni stays empty, so the next call tries again.
        if (meni.isEmpty() && !meniUcitavanje) {
            viewModelScope.launch {
                meniUcitavanje = true
                repository.cijeliMeni().onSuccess { meni = it }.onFailure { error = it.message }
                meniUcitavanje = false
            }
        }
    }

    // --- korpa nove narudzbe ---
    fun dodajUKorpu(stavka: Stavka) {
        // Items are matched by id, so adding the same item again raises kolicina on its existing
        // line instead of creating a second line.
        val postojeca = korpa.firstOrNull { it.stavka.id == stavka.id }
        if (postojeca != null) postojeca.kolicina++ else korpa.add(CartLinija(stavka))
    }
    /**
     * Removes the whole line whatever its quantity.
     */
    fun ukloniIzKorpe(stavka: Stavka) { korpa.removeAll { it.stavka.id == stavka.id } }
    fun ocistiKorpu() { korpa.clear() }

    fun posaljiNarudzbu(onGotovo: (Boolean) -> Unit) {
        // An empty cart reports false at once, with no request and no error message.
        if (korpa.isEmpty()) { onGotovo(false); return }
        // The cart is copied before the coroutine starts, so edits made while the request runs are
        // not part of this order; comments are sent trimmed.
        val unos = korpa.map { StavkaUnos(it.stavka.id, it.kolicina, it.komentar.trim()) }
        viewModelScope.launch {
            akcijaUToku = true; error = null
            val rezultat = repository.kreirajNarudzbu(racunId, unos)
            // The busy flag drops before the result is handled, so on success ucitaj's loading
            // flag covers the reload.
            akcijaUToku = false
            rezultat
                .onSuccess {
                    // The cart is cleared only on success; after a failure it stays intact so the
                    // same order can be sent again.
                    ocistiKorpu(); poruka = "Narudžba poslana na pripremu."
                    ucitaj(); onGotovo(true)
                }
                .onFailure { error = it.message; onGotovo(false) }
        }
    }

    // --- storno stavke ---
    fun stornirajStavku(stavkaNarudzbeId: Int, razlog: String, onGotovo: (Boolean) -> Unit) {
        viewModelScope.launch {
            akcijaUToku = true; error = null
            val rezultat = repository.stornirajStavku(stavkaNarudzbeId, razlog)
            akcijaUToku = false
            rezultat
                .onSuccess { ucitaj(); onGotovo(true) }
                .onFailure { error = it.message; onGotovo(false) }
        }
    }

    // --- naplata ---
    fun dodajPlacanje(iznos: Double, nacin: String, napomena: String, onGotovo: (Boolean) -> Unit) {
        viewModelScope.launch {
            akcijaUToku = true; error = null
            val rezultat = repository.dodajPlacanje(racunId, iznos, nacin, napomena)
            akcijaUToku = false
            rezultat
                .onSuccess {
                    ucitaj()
                    onGotovo(true)
                }
                .onFailure { error = it.message; onGotovo(false) }
        }
    }

    // --- popust ---
    fun primijeniPopust(tip: String, vrijednost: Double, razlog: String, onGotovo: (Boolean) -> Unit) {
        viewModelScope.launch {
            akcijaUToku = true; error = null
            val rezultat = repository.popust(racunId, tip, vrijednost, razlog)
            akcijaUToku = false
            rezultat
                .onSuccess {
                    ucitaj()
                    onGotovo(true)
                }
                .onFailure { error = it.message; onGotovo(false) }
        }
    }

    // --- storno cijelog racuna ---
    fun stornirajRacun(razlog: String, onGotovo: (Boolean) -> Unit) {
        viewModelScope.launch {
            akcijaUToku = true; error = null
            val rezultat = repository.stornoRacuna(racunId, razlog)
            akcijaUToku = false
            rezultat
                .onSuccess { ucitaj(); onGotovo(true) }
                .onFailure { error = it.message; onGotovo(false) }
        }
    }

    // --- ispis ---
    /**
     * Nema štampača ni API-ja za ispis: ispis učitanog računa se prikazuje kao poruka na ekranu.
     */
    fun printajUHladnjaru() {
        // With no bill loaded yet there is nothing to show, so poruka is left unchanged.
        val r = racun ?: return
        poruka = buildString {
            appendLine("Sto ${r.stoBroj}")
            // Lines from every order on the bill are flattened in order, and voided lines are left
            // out.
            r.narudzbe.flatMap { it.stavke }.filter { !it.stornirana }.forEach {
                appendLine("${it.kolicina} × ${it.stavkaNaziv}  ${it.ukupnaCijena}")
            }
            // popustIznos is a string; the discount line appears only when it parses to a number
            // above zero, and a value that does not parse counts as zero.
            if ((r.popustIznos.toDoubleOrNull() ?: 0.0) > 0) appendLine("Popust: ${r.popustIznos}")
            appendLine("Ukupno: ${r.ukupno}")
            appendLine("Plaćeno: ${r.placeno}")
            append("Preostalo: ${r.preostalo}")
        }
    }

    fun ocistiPoruku() { poruka = null }
    fun ocistiGresku() { error = null }
}
