/*
 * Keeps the tables screen's refresh icon, logout icon and retry text as composable lambdas created
 * once inside an object, so every use shares the same instance.
 */
package com.calradex.pos.ui.stolovi

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsStoloviScreen {
    internal val ikonaOsvjezi: @Composable () -> Unit = {
        Icon(Icons.Filled.Refresh, "Osvježi")
    }
    internal val ikonaOdjava: @Composable () -> Unit = {
        Icon(Icons.Filled.Logout, "Odjava")
    }
    /**
     * The RowScope receiver limits it to row-scoped content slots.
     */
    internal val tekstPokusajPonovo: @Composable RowScope.() -> Unit = {
        Text("Pokušaj ponovo")
    }
}
