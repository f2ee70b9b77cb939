/*
 * Sets up the app's Compose navigation graph with three routes: login, stolovi and
 * racun/{racunId}. The start route is picked once from the saved session values. Until it is
 * picked, a centred progress spinner shows instead of the graph. Login replaces itself with
 * stolovi, and stolovi opens a racun route built from the clicked id.
 */
package com.calradex.pos.ui.nav

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

import com.calradex.pos.RestoranApp
import com.calradex.pos.ui.login.LoginScreen
import com.calradex.pos.ui.racun.RacunScreen
import com.calradex.pos.ui.stolovi.StoloviScreen

@Composable
fun RestoranNavHost(app: RestoranApp) {
    val navController = rememberNavController()
    // Decide start destination: if we have a token and a base URL, go to stolovi.
    var startDestination by remember { mutableStateOf<String?>(null) }
    // The Unit key runs this block only once while the composable stays in composition; assigning
    // startDestination then triggers recomposition.
    LaunchedEffect(Unit) {
        val token = app.container.sessionManager.token()
        val baseUrl = app.container.sessionManager.baseUrl()
        startDestination = if (token != null && baseUrl != null) "stolovi" else "login"
    }

    // While startDestination is null, the spinner is drawn and the function returns early, so
    // NavHost is only built once the route is known.
    val start = startDestination ?: run {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        return
    }

    NavHost(navController, startDestination = start) {
        composable("login") {
            LoginScreen(app) {
                navController.navigate("stolovi") {
                    // Removing login inclusively means Back from stolovi does not return to the
                    // login screen.
                    popUpTo("login") { inclusive = true }
                }
            }
        }
        composable("stolovi") {
            StoloviScreen(
                app,
                onRacunClick = { racunId ->
                    navController.navigate("racun/$racunId")
                },
                onLogout = {
                    navController.navigate("login") {
                        popUpTo(0) { inclusive = true }
                    }
                },
            )
        }
        composable(
            route = "racun/{racunId}",
            arguments = listOf(navArgument("racunId") { type = NavType.IntType }),
        ) {
            RacunScreen(app, navController)
        }
    }
}
