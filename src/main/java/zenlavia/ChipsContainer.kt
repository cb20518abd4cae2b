/*
 * Draws the wallet screen's filter chips inside a card and turns chip taps into
 * WalletScreenAction.OnChipSelected events. chipsContainer lays out a FlowRow in the card and lets
 * ChipsFlowRowContent fill it. ChipsFlowRowContent calls back into walletFilterChip once for each
 * name in the state's chip list. walletFilterChip forwards to the private filterChip, which picks
 * text, icon and background colours from the selected flag. Nothing here holds selection: it comes
 * in through WalletScreenState and changes only by way of the onEvent callback.
 */
package zenlavia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import app.wallet.screen.WalletScreenAction
import app.wallet.screen.WalletScreenState
import graphics.compat.CardShapes
import ui.compose.body2StyleMedium

object ChipsContainer {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun chipsContainer(
        modifier: Modifier = Modifier,
        elevation: Dp = 0.dp,
        state: WalletScreenState,
        onEvent: (WalletScreenAction) -> Unit,
    ) {
        Card(modifier = modifier, shape = CardShapes.default(), elevation = elevation) {
            // FlowRow moves chips onto further rows when they don't fit the width, with 4 dp
            // between neighbours and 8 dp under the last row.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(
                    4.dp
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
            ) {
                // A new ChipsFlowRowContent is built on each recomposition, and addChips is given
                // this FlowRowScope so the chips become the row's children.
                ChipsFlowRowContent(state, onEvent).addChips(this)
            }
        }
    }

    // Entry point for the chip rows; the chip itself stays private.
    @Composable
    fun walletFilterChip(
        modifier: Modifier = Modifier,
        chipName: String,
        label: String,
        selected: Boolean,
        onEvent: (WalletScreenAction) -> Unit,
    ) {
        filterChip(modifier, chipName, label, selected, onEvent)
    }

    private fun onChipClicked(
        onEvent: (WalletScreenAction) -> Unit,
        chipName: String,
    ) {
        // Only the chip's name is sent; whoever handles onEvent decides the new selection, so
        // tapping an already selected chip still sends the event.
        onEvent(
            WalletScreenAction.OnChipSelected(chipName),
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun filterChip(
        modifier: Modifier = Modifier,
        chipName: String,
        label: String,
        selected: Boolean,
        onEvent: (WalletScreenAction) -> Unit,
    ) {

        // The label colour switches between two colour resources depending on whether this chip is
        // the selected one.
        val textColor =
            colorResource(
                if (selected)
                    IdResources.chipSelectedContent
                else
                    IdResources.chipContent
            )

        FilterChip(
            onClick = { onChipClicked(onEvent = onEvent, chipName = chipName) },
            modifier = modifier,
            content = {
                Text(
                    modifier = Modifier.padding(
                        start = 6.dp,
                        top = 8.dp,
                        bottom = 8.dp
                    ),
                    text = label,
                    style = body2StyleMedium(textColor)
                )
            },
            trailingIcon = {
                if (selected) {
                    // The check mark is drawn only on the selected chip, tinted with the same
                    // selected-content colour as its label.
                    Icon(
                        modifier = Modifier.padding(end = 2.dp),
                        imageVector = Icons.Filled.Check,
                        contentDescription = "",
                        tint = colorResource(IdResources.chipSelectedContent)
                    )
                }
            },
            selected = selected,
            colors = ChipDefaults.filterChipColors(
                backgroundColor = colorResource(
                    IdResources.chipBackground
                ),
                selectedBackgroundColor = colorResource(IdResources.chipSelectedBackground),
            )
        )
    }
}
