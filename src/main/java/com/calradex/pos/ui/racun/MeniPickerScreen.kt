/*
 * Shows the menu as a picker for adding items to the bill. It loads the menu on entry, lets the
 * user narrow it to one category with chips, and lists items grouped by category with add and
 * remove controls that call the view model's cart methods. Only the selected category is held
 * locally; the menu, the loading flag and the cart come from RacunViewModel, so a cart change
 * there updates the row counts and the bottom total.
 */
package com.calradex.pos.ui.racun

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.calradex.pos.data.model.Stavka

/**
 * Sentinel selection meaning no category filter; it is always the first tab and the initial
 * selection.
 */
private const val SVE_KATEGORIJE = "Sve"

/**
 * Both the back arrow and the Gotovo button call onZatvori; nothing here clears the cart.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MeniPickerScreen(viewModel: RacunViewModel, onZatvori: () -> Unit) {
  // Učitava meni pri ulasku na ekran, ako je potrebno.
  LaunchedEffect(Unit) { viewModel.ucitajMeniAkoTreba() }
  // Tab-ovi: svaka kategorija je svoj tab, "Sve" je default. Meni se filtrira da prikaže
  // jednu kategoriju ili sve odjednom.
  var izabranaKategorija by remember { mutableStateOf(SVE_KATEGORIJE) }
  // Recomputed only when the menu changes; display categories are deduplicated and sorted, e.g. a
  // menu in Pića, Hrana, Pića gives tabs Sve, Hrana, Pića.
  val kategorije = remember(viewModel.meni) { listOf(SVE_KATEGORIJE) + viewModel.meni.map { it.kategorijaDisplay }.distinct().sorted() }
  val filtrirano = remember(viewModel.meni, izabranaKategorija) {
    if (izabranaKategorija == SVE_KATEGORIJE) viewModel.meni
    else viewModel.meni.filter { it.kategorijaDisplay == izabranaKategorija }
  }
  // With Sve selected, the sorted map holds one group per category in key order; with one category
  // selected it holds just that entry, so the header check below sees size 1.
  val grupisano = remember(filtrirano, izabranaKategorija) {
    if (izabranaKategorija == SVE_KATEGORIJE) filtrirano.groupBy { it.kategorijaDisplay }.toSortedMap()
    else sortedMapOf(izabranaKategorija to filtrirano)
  }
  // Price times quantity, summed over the cart, e.g. 2 × 3.50 plus 1 × 2.00 gives 9.00, shown
  // below as "3 kom · 9.00 KM".
  val ukupnoKorpa = viewModel.korpa.sumOf { it.stavka.cijenaDouble * it.kolicina }
  Scaffold(
    topBar = { TopAppBar(title = { Text("Dodaj na račun") }, navigationIcon = { IconButton(onZatvori) { Icon(Icons.Default.ArrowBack, null) } }) },
    bottomBar = {
      if (viewModel.korpa.isNotEmpty()) Surface(shadowElevation = 8.dp) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
          Text("${viewModel.korpa.sumOf { it.kolicina }} kom · ${"%.2f".format(ukupnoKorpa)} KM", Modifier.weight(1f), fontWeight = FontWeight.Bold)
          Button(onClick = onZatvori) { Text("Gotovo") }
        }
      }
    },
  ) { padding ->
    Column(Modifier.padding(padding).fillMaxSize()) {
      // Chips appear only when there are at least two real categories besides Sve, since with one
      // category filtering would change nothing.
      if (kategorije.size > 2) {
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
          kategorije.forEach { k -> FilterChip(selected = izabranaKategorija == k, onClick = { izabranaKategorija = k }, label = { Text(if (k == SVE_KATEGORIJE) "Sve" else k) }) }
        }
      }
      Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // The spinner replaces the list only while loading with an empty menu, so reloading an
        // already loaded menu keeps the items visible.
        if (viewModel.meniUcitavanje && viewModel.meni.isEmpty()) CircularProgressIndicator(Modifier.align(Alignment.Center))
        else LazyColumn(Modifier.fillMaxSize()) {
          grupisano.forEach { (kategorija, stavke) ->
            // Kategorija header se prikazuje samo kad je više kategorija u pogledu —
            // unutar jedne kategorije bi bio redundantan
            if (grupisano.size > 1) item { Text(kategorija, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold, modifier = Modifier.padding(12.dp, 8.dp)) }
            // Item ids are LazyColumn keys and must be unique across the list; the row gets the
            // quantity of the first cart entry with the same id, or 0 if the item is not in the
            // cart.
            items(stavke, key = { it.id }) { stavka -> StavkaRed(stavka, kolicinaUKorpi = viewModel.korpa.firstOrNull { it.stavka.id == stavka.id }?.kolicina ?: 0, onDodaj = { viewModel.dodajUKorpu(stavka) }, onUkloni = { viewModel.ukloniIzKorpe(stavka) }) }
          }
        }
      }
    }
  }
}

/**
 * At quantity 0 only an add button is shown; otherwise a delete button, the quantity and another
 * add button, each calling the passed callbacks.
 */
@Composable internal fun StavkaRed(stavka: Stavka, kolicinaUKorpi: Int, onDodaj: () -> Unit, onUkloni: () -> Unit) {
  Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
    Column(Modifier.weight(1f)) { Text(stavka.naziv, fontWeight = FontWeight.Medium); Text("${stavka.cijena} KM", style = MaterialTheme.typography.bodySmall) }
    if (kolicinaUKorpi == 0) FilledTonalIconButton(onClick = onDodaj) { Icon(Icons.Default.Add, null) }
    else { IconButton(onClick = onUkloni) { Icon(Icons.Default.Delete, null) }; Text("$kolicinaUKorpi", Modifier.padding(horizontal = 4.dp)); IconButton(onClick = onDodaj) { Icon(Icons.Default.Add, null) } }
  }
}
