/*
 * Turns the wallet state's filter names into chips inside a FlowRow, one chip per name in list
 * order. Each chip gets a localized label, a selected flag and a test id derived from its name.
 */
package zenlavia

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.wallet.screen.WalletScreenAction
import app.wallet.screen.WalletScreenState
import uikit.theme.withTestId

class ChipsFlowRowContent(
    private val state: WalletScreenState,
    private val onEvent: (WalletScreenAction) -> Unit,
    ) {
        @OptIn(ExperimentalLayoutApi::class)
        @Composable
        fun addChips(scope: FlowRowScope) {
            // Only the names Credit and Debit map to string resources; any other name gets no
            // label text but still renders a clickable chip.
            state.filterChips.forEachIndexed { index, chip ->

                val label = when (chip) {
                    "Credit" -> stringResource(ResourceIds.walletFilterCredit)
                    "Debit" -> stringResource(ResourceIds.walletFilterDebit)
                    else -> ""
                }
                // Only the first chip is inset from the start, so indexes 0 and 1 get 20 dp and 0
                // dp; later gaps come from the row's 4 dp spacing.
                val startPadding = if (index == 0) 20f.dp else 0.dp
                ChipsContainer.walletFilterChip(
                    chipName = chip,
                    label = label,
                    selected = state.selectedFilterChip == chip,
                    onEvent = onEvent,
                    modifier = Modifier
                        .padding(start = startPadding)
                        .withTestId("WalletFilterChip:$chip")
                )
            }
        }
    }
