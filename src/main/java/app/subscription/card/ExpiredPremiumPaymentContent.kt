/*
 * Renders the expired-payment state of the subscription card: a fixed description, a rounded panel
 * holding the card selector and the period row, and a full-width retry button below it. All data
 * comes in as parameters, and every click is passed straight to the caller's lambdas, so this
 * composable holds no state of its own.
 */
package app.subscription.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.resources.R
import app.ui.buttons.ButtonVariant
import app.ui.buttons.primaryButton
import uikit.theme.AppTheme
import uikit.theme.withTestId

/**
 * Emits the text, spacer, panel and button as sibling nodes with no wrapping layout, so how they
 * are stacked and aligned depends on the layout scope of the calling composable.
 */
@Composable
internal fun ExpiredPremiumPaymentContent(
    cardText: String,
    defaultCardView: PaymentCard,
    onRetryClickListener: () -> Unit,
    onBindCardClick: () -> Unit,
    onChangePeriodClick: () -> Unit,
    isChangePeriodVisible: Boolean,
    paidPeriodText: String
) {
    Text(
        modifier = Modifier.withTestId("SubscriptionManagementExpiredPremiumPaymentText"),
        text = stringResource(id = R.string.subscription_management_card_renew_expired_payment_description),
        color = colorResource(id = R.color.description_text),
        style = AppTheme.typography.b2_label_large
    )
    Spacer(modifier = Modifier.height(20.dp))
    // Padding comes after the background in the chain, so the 1 dp vertical gap sits inside the
    // rounded 16 dp background, above and below the inner rows.
    Column(
        modifier = Modifier
            .background(
                color = AppTheme.color.bg.secondary,
                shape = RoundedCornerShape(size = 16.dp)
            )
            .padding(vertical = 1.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SelectCardView(
            onBindCardClick = onBindCardClick,
            cardText = cardText,
            defaultCardView = defaultCardView
        )
        // The flag changes name at this call: isChangePeriodVisible is passed as
        // isPaidPeriodVisible, so both names stand for the same switch.
        ChangePeriodView(
            onChangePeriodClick = onChangePeriodClick,
            isPaidPeriodVisible = isChangePeriodVisible,
            paidPeriodText = paidPeriodText
        )
    }
    // The 16 dp top padding is the only gap between the panel and the button; the click goes
    // directly to onRetryClickListener.
    primaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .withTestId("SubscriptionManagementRetryPaymentButton"),
        text = stringResource(id = R.string.subscription_management_invoices_payment_retry),
        variant = ButtonVariant.DEFAULT,
        onClick = onRetryClickListener
    )
}
