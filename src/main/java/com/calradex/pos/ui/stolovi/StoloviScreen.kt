package com.calradex.pos.ui.stolovi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calradex.pos.RestoranApp
import com.calradex.pos.ui.Obavijest

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoloviScreen(app: RestoranApp, onRacunClick: (Int) -> Unit, onLogout: () -> Unit) {
    val viewModel = viewModel { StoloviViewModel(app.container, app.repository) }
    LaunchedEffect(Unit) { viewModel.ucitaj() }
    // Poruka neuspjelog otvaranja stola.
    var poruka by remember { mutableStateOf<String?>(null) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text(viewModel.username ?: "")
                        Text(viewModel.ulogaDisplay ?: "", style = MaterialTheme.typography.bodySmall)
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.ucitaj() }, content = ComposableSingletonsStoloviScreen.ikonaOsvjezi)
                    IconButton(onClick = { viewModel.odjava(onLogout) }, content = ComposableSingletonsStoloviScreen.ikonaOdjava)
                },
            )
        },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            Column(Modifier.fillMaxSize()) {
                poruka?.let { Obavijest(it, greska = true) { poruka = null } }
                viewModel.error?.let { greska ->
                    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(greska, color = MaterialTheme.colorScheme.error)
                        Button(onClick = { viewModel.ucitaj() }, content = ComposableSingletonsStoloviScreen.tekstPokusajPonovo)
                    }
                }
                LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(viewModel.stolovi, key = { it.sto.id }) { stanje ->
                        StoKartica(stanje, enabled = !viewModel.otvaranjeUToku) {
                            viewModel.otvoriIliUdjiUSto(stanje) { rezultat ->
                                rezultat.onSuccess(onRacunClick).onFailure { poruka = it.message }
                            }
                        }
                    }
                }
            }
            if (viewModel.otvaranjeUToku || (viewModel.loading && viewModel.stolovi.isEmpty())) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
}

@Composable
private fun StoKartica(stanje: StoStanje, enabled: Boolean, onClick: () -> Unit) {
    val racun = stanje.racun
    Card(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = if (stanje.zauzet) Color(0xFFFFE0B2) else Color(0xFFC8E6C9)),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(stanje.sto.naziv, fontWeight = FontWeight.Bold)
            Text("Broj ${stanje.sto.brojStola} · ${stanje.sto.brojMjesta} mjesta", style = MaterialTheme.typography.bodySmall)
            Text(if (stanje.zauzet) "Zauzet" else "Slobodan")
            if (racun != null) Text("${racun.ukupno} KM · ${racun.brojStavki} stavki")
        }
    }
}
