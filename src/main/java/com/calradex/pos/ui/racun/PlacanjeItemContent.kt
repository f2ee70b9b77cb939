/*
 * Draws the payment row at a given lazy list index. The item scope it receives is not used.
 */
package com.calradex.pos.ui.racun

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calradex.pos.data.model.Placanje

internal class PlacanjeItemContent(
    private val items: List<Placanje>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        PlacanjeRed(placanje = items[index])
    }
}
