/*
 * Shows a full-width row for the payment card: the card's icon and either its number or a "not
 * bound" text, followed by a tinted arrow. Tapping anywhere on the row calls onBindCardClicked,
 * whether or not a card is bound.
 */
package subscription.payment_info.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.theme.invisibleClickable
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
public fun CardView(onBindCardClicked: () -> Unit, defaultCardView: PaymentCard) {
    // Only PaymentCard.EmptyCard gets the localized placeholder text. Any other card shows its own
    // cardNumberText, so that property must hold readable text for every bound card type.
    val string: String = if (defaultCardView is PaymentCard.EmptyCard) {
        stringResource(ResourceIds.cardNotBound)
    } else {
        defaultCardView.cardNumberText
    }
    // SpaceBetween pushes the icon-and-text group to the start and the arrow to the end, and the
    // click modifier covers the whole width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .invisibleClickable(onClick = { onBindCardClicked() }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Card icon and number (or a placeholder text when no card is bound)
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon always comes from defaultCardView.cardIconResId, so EmptyCard must also
            // supply a valid drawable id.
            Image(
                modifier = Modifier.withTestId("MtsSubscriptionCardViewImage"),
                painter = painterResource(defaultCardView.cardIconResId),
                contentDescription = null,
            )
            Text(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .withTestId("MtsSubscriptionCardViewText"),
                text = string,
                style = AppTheme.typography.body,
            )
        }
        // The arrow is decorative, so it has no content description. The secondary icon colour is
        // tinted over it, whatever the drawable's own colours are.
        Image(
            modifier = Modifier
                .padding(end = 12.dp)
                .withTestId("MtsSubscriptionCardViewSecondImage"),
            painter = painterResource(DrawableResources.arrowRight),
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppTheme.colors.icon.secondary),
        )
    }
}
