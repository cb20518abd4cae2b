/*
 * Lays out the payment block for an active Premium subscription as one rounded card: the card
 * selector, a divider, the auto-renewal switch and an optional change-period row. Everything sits
 * in a Column inside a Box that paints the card background with 16dp corners. Callbacks pass
 * straight to the child views and nothing is remembered, so the caller owns all state and redraws
 * with new arguments.
 */
package app.subscription.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import resources.ResourceIds
import uikit.theme.AppTheme
import ui.compose.contentDivider
import ui.compose.FilledItemTextSwitch
import uikit.theme.withTestId

@Composable
internal fun ActivePremiumPaymentContent(
    isFrozen: Boolean,
    cardText: String,
    defaultCardView: PaymentCard,
    onBindCardClick: () -> Unit,
    onAutoRenewalCheckChanged: (Boolean) -> Unit,
    onChangePeriodClick: () -> Unit,
    isPaidPeriodVisible: Boolean,
    paidPeriodText: String
) {
    Box(
        modifier = Modifier
            .background(AppTheme.palette.colors.cardBackground, RoundedCornerShape(16.dp))
    ) {
        // The 1dp vertical padding is applied inside the painted background, so the first and last
        // children stop 1dp short of the rounded edge.
        Column(
            modifier = Modifier
                .padding(vertical = 1.dp)
        ) {
            SelectCardView(
                cardText = cardText,
                defaultCardView = defaultCardView,
                onBindCardClick = onBindCardClick
            )

            contentDivider(
                Modifier.fillMaxWidth()
            )

            // Unlike the Plus frozen case, the new value always goes straight to
            // onAutoRenewalCheckChanged, and the checked state is read from isFrozen.
            FilledItemTextSwitch(
                text = stringResource(ResourceIds.subscriptionAutoRenewal),
                checked = isFrozen,
                onCheckedChange = onAutoRenewalCheckChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .withTestId("SubscriptionManagementAutoRenewalSwitch")
            )

            // When isPaidPeriodVisible is false this emits nothing, so the card ends at the
            // switch; when true it brings its own divider above the row.
            ChangePeriodView(
                onChangePeriodClick = onChangePeriodClick,
                isPaidPeriodVisible = isPaidPeriodVisible,
                paidPeriodText = paidPeriodText
            )
        }
    }
}
