/*
 * Holds the table screen's Compose state: tables paired with their open bill, plus loading, error
 * and session labels. ucitaj fetches tables and open bills from the repository and joins them by
 * table number. otvoriIliUdjiUSto returns an existing bill id at once, or opens a new bill and
 * then reloads. Results reach the UI through callbacks.
 */
package com.calradex.pos.ui.stolovi

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calradex.pos.data.AppContainer
import com.calradex.pos.data.Repository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StoloviViewModel(
    private val container: AppContainer,
    private val repository: Repository,
) : ViewModel() {

    /**
     * Each entry pairs a table with the open bill whose stoBroj equals its brojStola, or null,
     * sorted ascending by brojStola.
     */
    var stolovi by mutableStateOf<List<StoStanje>>(emptyList())
        private set
    var loading by mutableStateOf(false)
        private set
    var error by mutableStateOf<String?>(null)
        private set
    /**
     * True only while otvoriRacun is pending.
     */
    var otvaranjeUToku by mutableStateOf(false)
        private set
    var username by mutableStateOf<String?>(null)
        private set
    var ulogaDisplay by mutableStateOf<String?>(null)
        private set

    init {
        viewModelScope.launch {
            // first() reads only the current value, so later session changes are not reflected.
            username = container.sessionManager.usernameFlow.first()
            ulogaDisplay = container.sessionManager.ulogaDisplayFlow.first()
        }
    }

    fun ucitaj() {
        viewModelScope.launch {
            loading = true
            error = null
            // The two loads run one after another in the same coroutine.
            val s = repository.stolovi()
            val r = repository.otvoreniRacuni()
            // If either load fails, the previous table list stays on screen. Only the error message
            // changes.
            if (s.isFailure || r.isFailure) {
                // When both loads fail, the table error message is shown.
                error = (s.exceptionOrNull() ?: r.exceptionOrNull())?.message
                loading = false
                return@launch
            }
            val lista = s.getOrThrow()
            val racuni = r.getOrThrow()
            // associateBy keeps the last bill when two bills share a stoBroj.
            val mapaRacuna = racuni.associateBy { it.stoBroj }
            stolovi = lista.map { sto -> StoStanje(sto, mapaRacuna[sto.brojStola]) }
                .sortedBy { it.sto.brojStola }
            loading = false
        }
    }

    /**
     * Klik na sto: ako ima račun, vraća njegov id (treba ulaziti u detalje);
     * ako nema, otvara novi račun i vraća id novog računa.
     */
    fun otvoriIliUdjiUSto(stanje: StoStanje, onRezultat: (Result<Int>) -> Unit) {
        val postojeci = stanje.racun
        // A table that already has a bill needs no repository call, and the callback runs
        // synchronously.
        if (postojeci != null) {
            onRezultat(Result.success(postojeci.id))
            return
        }
        viewModelScope.launch {
            otvaranjeUToku = true
            val res = repository.otvoriRacun(stanje.sto.brojStola)
            otvaranjeUToku = false
            // The callback runs before the reload, so the caller gets the new id regardless of the
            // reload's outcome.
            onRezultat(res.map { it.id })
            // Pošto se broj otvorenih računa promenio, osveži listu.
            if (res.isSuccess) ucitaj()
        }
    }

    fun odjava(onDone: () -> Unit) {
        viewModelScope.launch {
            // onDone runs only after logout returns.
            repository.logout()
            onDone()
        }
    }
}
