/*
 * Shows the payment block for an expired Plus subscription: the current card, an explanatory text
 * and two buttons, one retrying payment and one switching to another payment method. Children are
 * emitted straight into the caller's layout, with 16dp after the card, 24dp before the buttons and
 * 8dp between them. No state is kept; both actions go out through the callbacks.
 */
package app.subscription.card

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.resources.ColorResources
import resources.ResourceIds
import uikit.theme.AppTheme
import ui.compose.appButton
import ui.compose.SelectedCardItem
import uikit.theme.withTestId

@Composable
internal fun ExpiredPlusPaymentContent(
    cardText: String,
    defaultCardView: PaymentCard,
    onRetryClickListener: () -> Unit,
    onBindCardClick: () -> Unit,
) {
    // The card row is built the same way as for an active Plus subscription, from
    // defaultCardView's icon and availableVia resource ids.
    SelectedCardItem(
        modifier = Modifier
            .fillMaxWidth(),
        text = cardText,
        iconId = defaultCardView.cardIconResId,
        secondaryIconId = defaultCardView.availableViaResId
    )

    Spacer(
        modifier = Modifier
            .height(16.dp)
    )

    Text(
        text = stringResource(ResourceIds.expiredPlusDescription),
        style = AppTheme.typography.body,
        color = colorResource(ColorResources.expiredPlusText),
        modifier = Modifier
            .withTestId("SubscriptionManagementExpiredPlusText")
    )

    Spacer(
        modifier = Modifier
            .height(24.dp)
    )

    // Only the text color is passed here; the change button below also passes a background
    // resource, so the two buttons differ in that argument.
    appButton(
        modifier = Modifier
            .fillMaxWidth()
            .withTestId("SubscriptionManagementRetryPaymentButton"),
        text = stringResource(ResourceIds.retryPayment),
        onClick = onRetryClickListener,
        textColorResId = ColorResources.changePaymentButtonText
    )

    // The 8dp top padding is the only gap between the buttons, since no Spacer sits between them.
    appButton(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .withTestId("SubscriptionManagementChangePaymentButton"),
        text = stringResource(ResourceIds.changePaymentMethod),
        onClick = onBindCardClick,
        backgroundColorResId = ColorResources.changePaymentButtonBackground,
        textColorResId = ColorResources.changePaymentButtonText
    )
}
