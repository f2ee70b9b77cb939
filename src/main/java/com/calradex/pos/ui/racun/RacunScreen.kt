package com.calradex.pos.ui.racun

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.calradex.pos.RestoranApp
import com.calradex.pos.data.model.StavkaNarudzbe
import com.calradex.pos.ui.Obavijest

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RacunScreen(app: RestoranApp, navController: NavController) {
    val viewModel = viewModel {
        val racunId = navController.currentBackStackEntry?.arguments?.getInt("racunId") ?: 0
        RacunViewModel(racunId, app.container, app.repository)
    }
    val onNazad: () -> Unit = remember { { navController.popBackStack() } }
    val showMeni = remember { mutableStateOf(false) }
    val showPopust = remember { mutableStateOf(false) }
    val showStornoRacuna = remember { mutableStateOf(false) }
    val showPlacanje = remember { mutableStateOf(false) }
    val stornoStavkaCilj = remember { mutableStateOf<StavkaNarudzbe?>(null) }
    val racun = viewModel.racun

    if (viewModel.showMeniPicker) {
        MeniPickerScreen(viewModel, onZatvori = { viewModel.showMeniPicker = false })
        return
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { RacunTitle(racun) },
                navigationIcon = { RacunBackButton(onNazad) },
                actions = { RacunActions(racun, viewModel, showMeni, showPopust, showStornoRacuna) },
            )
        },
        bottomBar = { if (racun != null) RacunRowContent(viewModel, showPlacanje, racun)() },
        floatingActionButton = {
            if (racun?.jeOtvoren == true) {
                FloatingActionButton(onClick = MeniPickerOpen(viewModel)) { Icon(Icons.Default.Add, "Dodaj") }
            }
        },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            viewModel.error?.let { Obavijest(it, greska = true, onZatvori = viewModel::ocistiGresku) }
            viewModel.poruka?.let { Obavijest(it, greska = false, onZatvori = viewModel::ocistiPoruku) }
            Box(Modifier.weight(1f).fillMaxWidth()) {
                if (racun == null) {
                    if (viewModel.loading) CircularProgressIndicator(Modifier.align(Alignment.Center))
                } else {
                    LazyColumn(Modifier.fillMaxSize()) {
                        if (viewModel.korpa.isNotEmpty()) item { KorpaKartica(viewModel) }
                        RacunListContent(racun, viewModel, stornoStavkaCilj)(this)
                    }
                }
            }
        }
    }

    stornoStavkaCilj.value?.let { cilj ->
        RazlogDialog(
            naslov = "Storno stavke: ${cilj.kolicina} × ${cilj.stavkaNaziv}",
            onPotvrdi = { viewModel.stornirajStavku(cilj.id, it, StornoItemClear(stornoStavkaCilj)) },
            onOdustani = { stornoStavkaCilj.value = null },
        )
    }
    if (showPlacanje.value && racun != null) {
        PlacanjeDialog(
            preostaloPrijedlog = racun.preostalo,
            onPotvrdi = { iznos, nacin, napomena ->
                viewModel.dodajPlacanje(iznos, nacin, napomena, RacunScreenPlacanjeDismiss(showPlacanje))
            },
            onOdustani = { showPlacanje.value = false },
        )
    }
    if (showPopust.value) {
        PopustDialog(
            onPotvrdi = { tip, vrijednost, razlog ->
                viewModel.primijeniPopust(tip, vrijednost, razlog, PopustDismiss(showPopust))
            },
            onOdustani = { showPopust.value = false },
        )
    }
    if (showStornoRacuna.value) {
        RazlogDialog(
            naslov = "Storno računa",
            onPotvrdi = { viewModel.stornirajRacun(it, StornoDismiss(onNazad, showStornoRacuna)) },
            onOdustani = { showStornoRacuna.value = false },
        )
    }
}

/** Nova narudžba prije slanja: stavke korpe s komentarom i dugme za slanje. */
@Composable
private fun KorpaKartica(viewModel: RacunViewModel) {
    Card(Modifier.fillMaxWidth().padding(12.dp)) {
        Column(Modifier.padding(12.dp)) {
            RacunSectionHeader(text = "Nova narudžba", topPadding = 0.dp)
            viewModel.korpa.forEach { linija ->
                Text("${linija.kolicina} × ${linija.stavka.naziv}")
                OutlinedTextField(
                    value = linija.komentar,
                    onValueChange = { linija.komentar = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Komentar") },
                    singleLine = true,
                )
            }
            Button(onClick = { viewModel.posaljiNarudzbu { } }, enabled = !viewModel.akcijaUToku) {
                Text("Pošalji narudžbu")
            }
        }
    }
}
