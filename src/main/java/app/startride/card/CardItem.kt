/*
 * Draws one full-width, 56dp-high tappable row. The card label and the card's own icon sit at the
 * start, and a fixed drawable sits at the end, pushed there by a weighted spacer. Both children
 * carry test ids for UI tests. A tap anywhere on the row calls onCardClicked, and this composable
 * holds no state of its own.
 */
package app.startride.card

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.theme.boundedClickable
import app.resources.DrawableResources
import ui.compose.SelectedCardItem
import uikit.theme.withTestId
import androidx.compose.material3.Icon

@Composable
fun CardItem(
    onCardClicked: () -> Unit,
    cardText: String,
    it: PaymentCard,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .boundedClickable(onClick = remember(onCardClicked) { { onCardClicked() } })
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The highlighted state follows isNeedToRelinkCard, not whether this card is the one
        // chosen.
        SelectedCardItem(
            modifier = Modifier.withTestId("StartRideCardItemSelected"),
            cardText = cardText,
            icon = it.cardIconResId,
            selected = it.isNeedToRelinkCard,
        )
        // Weight 1f takes all leftover width, which pins the trailing icon to the end edge.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        // A null description makes accessibility services skip this icon.
        Icon(
            modifier = Modifier.withTestId("StartRideCardItemImage"),
            painter = painterResource(DrawableResources.cardItemIcon),
            contentDescription = null,
        )
    }
}
