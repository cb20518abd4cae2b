/*
 * Draws one tappable row for a payment card: a round icon, a label and a trailing icon on a
 * rounded surface. A tap anywhere on the row sends PeriodConfirmed through onEvent, and which card
 * is shown does not change that event.
 */
package premium.selectperiod.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.theme.boundedClickable
import app.resources.DrawableResources
import resources.ResourceIds
import app.subscription.premium.SubscriptionAction
import androidx.compose.material3.Text
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
internal fun BankCardItemView(cardView: PaymentCard, onEvent: (SubscriptionAction) -> Unit) {
    // An EmptyCard shows a fixed string resource. Any other card shows its own cardNumberText.
    val headerText = if (cardView is PaymentCard.EmptyCard) {
        stringResource(ResourceIds.emptyCardText)
    } else {
        cardView.cardNumberText
    }
    // The modifiers apply in order. The background and click handling come before the padding, so
    // the rounded surface and the click area both cover the 20dp and 12dp insets. Only the content
    // is pushed inward.
    Row(
        modifier = Modifier
            .background(color = AppTheme.colors.background.surface, shape = RoundedCornerShape(16.dp))
            .boundedClickable { onEvent(SubscriptionAction.PeriodConfirmed) }
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The size is 48dp, then the circle background, then 12dp padding. This paints a 48dp
        // circle and leaves the card icon a 24dp area in its center.
        Image(
            painter = painterResource(id = cardView.cardIconResId),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .background(color = AppTheme.colors.background.icon, shape = CircleShape)
                .padding(12.dp)
                .withTestId("BrabeRoBankCardItemImage")
        )
        // text composable of the shrunk material library
        Text(
            text = headerText,
            modifier = Modifier
                .padding(start = 16.dp)
                .withTestId("BrabeRoBankCardItemText"),
            style = AppTheme.typography.body,
        )
        // The weighted spacer takes all the width the icon and label leave free. This pushes the
        // trailing icon to the row's right edge, however long the label is.
        Spacer(modifier = Modifier.weight(1f))
        // The trailing icon is one fixed drawable. It does not depend on the card type.
        Image(
            painter = painterResource(id = DrawableResources.cardTrailingIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 6.dp)
                .withTestId("BrabeRoBankCardItemSecondImage")
        )
    }
}
