/*
 * Keeps the expanded flag locally. A tap on the title flips it, and showList receives the flag as
 * its visibility.
 */
package app.wallet.burning

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.wallet.screen.WalletScreenState

/**
 * Burning-bonuses block: the total title, tapped to expand or collapse the list of burns by date.
 */
@Composable
internal fun BurningBonuses(
    modifier: Modifier = Modifier,
    burningBonuses: List<WalletScreenState.BonusBurn>,
    totalBurningValue: String,
    totalBurningDate: String,
) {
    // Starts collapsed. remember keeps the flag across recompositions, but it resets when the
    // block leaves composition or the configuration changes.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        showTitle(
            modifier = Modifier.clickable { expanded = !expanded },
            totalBurningDate = totalBurningDate,
            totalBurningValue = totalBurningValue,
            expanded = expanded
        )
        // showList is always called and gets the flag as visible; it is not skipped when
        // collapsed.
        showList(visible = expanded, burningBonuses = burningBonuses)
    }
}
