/*
 * Draws a full-width rounded row showing a payment card's title and icon, followed by a trailing
 * icon. The entire row is a single tap target that reports through onCardClicked, and the title
 * depends on the card variant.
 */
package rentstart.info.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.resources2.ColorIds
import app.resources2.DrawableIds
import resources.ResourceIds
import app.theme.boundedClickable
import ui.compose.SelectedCardItem
import uikit.theme.withTestId

@Composable
internal fun bankCardContainer(
    modifier: Modifier = Modifier,
    cardView: PaymentCard,
    onCardClicked: () -> Unit,
) {
    // EmptyCard gets a fixed resource title; every other PaymentCard shows its cardNumberText.
    val cardTitle = if (cardView is PaymentCard.EmptyCard) {
        stringResource(ResourceIds.emptyCardTitle)
    } else {
        cardView.cardNumberText
    }

    // Background and clickable come before padding, so both the rounded fill and the tap area
    // include the 16 by 12 dp padding around the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = colorResource(ColorIds.cardBackground), shape = RoundedCornerShape(16.dp))
            .boundedClickable { onCardClicked() }
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .withTestId("PowerbankTariffCardContainer"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The selected flag is driven by isNeedToRelinkCard, not by whether this card was chosen.
        SelectedCardItem(
            cardText = cardTitle,
            icon = cardView.cardIconResId,
            selected = cardView.isNeedToRelinkCard,
        )
        // The weighted spacer takes all free width, which pushes the trailing icon to the row's
        // end; that icon has no content description.
        Spacer(modifier = Modifier.weight(1f))
        Image(painter = painterResource(DrawableIds.cardTrailingIcon), contentDescription = null)
    }
}
