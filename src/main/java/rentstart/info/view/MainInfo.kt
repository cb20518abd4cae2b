/*
 * Shows the rental tariff details, crossfading between a skeleton placeholder and the real content
 * according to state.isLoading. Both branches emit into one Column that carries the caller's
 * modifier, so their Spacers and rows stack vertically. The real content shows name and address,
 * then the tariff list with the first item restyled, then the bank card block, then the hold sum.
 * A card click is the only event sent upward, as PromoCodeAction.CardClicked through onEvent.
 */
package rentstart.info.view

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.powerbank.rent.SollaTraState
import app.powerbank.rent.PromoCodeAction
import resources.ResourceIds
import app.theme2.LegacyColors
import app.ui.codefield.Skeletons.circleSkeleton
import app.ui.codefield.skeletonHeight
import app.ui.codefield.Skeletons.skeletonSize
import ui.compose.TariffItem
import ui.compose.TariffList

@Composable
internal fun MainInfo(
    modifier: Modifier,
    state: SollaTraState,
    onEvent: (PromoCodeAction) -> Unit
) {
    // The fade is keyed only on isLoading, so changes to other state fields while loading stays
    // the same recompose in place without a transition.
    Crossfade(
        targetState = state.isLoading,
        label = "SollaTraTariffInfoCrossfade"
    ) { isLoading ->
        Column(modifier = modifier) {
            // The branch reads the lambda's isLoading rather than state.isLoading, so during a
            // fade the outgoing frame keeps drawing its own content.
            if (isLoading) {
                MainInfoLoading()
            } else {
                MainInfoDefault(state = state, onEvent = onEvent)
            }
        }
    }
}

@Composable
private fun MainInfoDefault(state: SollaTraState, onEvent: (PromoCodeAction) -> Unit) {
    Text(
        text = state.name,
        style = MaterialTheme.typography.h6,
    )
    Spacer(modifier = Modifier.height(4.dp))
    Text(
        text = state.address,
        style = MaterialTheme.typography.body1,
    )
    Spacer(modifier = Modifier.height(16.dp))
    TariffList(
        // A discounted first tariff takes the style of the active subscription
        tariffList = state.tariffList.mapIndexed { index, tariffItem ->
            if (index == 0 && (tariffItem.discount ?: 0) > 0) {
                when (state.subscriptionStatus) {
                    SollaTraState.SubscriptionStatus.PlusActive ->
                        tariffItem.copy(itemStyle = TariffItem.ItemStyle.PLUS)

                    SollaTraState.SubscriptionStatus.MtsActive ->
                        tariffItem.copy(itemStyle = TariffItem.ItemStyle.MTS)

                    else -> tariffItem
                }
            } else {
                tariffItem
            }
        },
    )
    Spacer(modifier = Modifier.height(8.dp))
    val card = state.cardViewData
    // The click carries no card data, only the CardClicked action.
    bankCardContainer(cardView = card, onCardClicked = { onEvent(PromoCodeAction.CardClicked) })
    Spacer(modifier = Modifier.height(8.dp))
    // holdSum is formatted into the string resource's placeholder.
    Text(
        text = stringResource(ResourceIds.holdSumText, state.holdSum),
        modifier = Modifier.fillMaxWidth(),
        color = LegacyColors.textSecondary,
        style = MaterialTheme.typography.subtitle2,
    )
}

/**
 * Mirrors the real layout: two title lines, three tariff rows, a 56dp card block, then two lines
 * of footnote text.
 */
@Composable
private fun MainInfoLoading() {
    skeletonSize(width = 338, height = 24)
    Spacer(Modifier.height(5.dp))
    skeletonSize(width = 257, height = 18)
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The row count is fixed at three, whatever the size of the tariff list.
        repeat(3) { index ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                circleSkeleton(size = 24)
                Spacer(Modifier.width(16.dp))
                skeletonSize(120, 18)
                // The weighted spacer pushes the price placeholder to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                skeletonSize(width = 42, height = 18)
            }
            // Dividers go only between rows, so three rows get two dividers. The 40dp start inset
            // equals the 24dp circle plus the 16dp gap, which lines the divider up with the label
            // placeholder.
            if (index < 2)
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp),
                    color = LegacyColors.primaryTint
                )
        }
    }
    // Stands in for the bank card block, using the same 56dp height as the button.
    skeletonHeight(56)
    Spacer(Modifier.height(8.dp))
    skeletonSize(width = 257, height = 16)
    Spacer(Modifier.height(4.dp))
    skeletonSize(width = 330, height = 16)
}
