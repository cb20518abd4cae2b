/*
 * Builds the subscription payment panel. It works out the active status, whether a card is
 * attached, the price text and the freeze end date from the subscription and the default card. It
 * then stacks, inside one rounded card-colored box, the price and renewal summary, the freeze
 * info, the card and period content, and the payment button. The flags are worked out once here
 * and passed down, so every child view reads the state the same way. onBindCardClicked goes to
 * both the card content and the button.
 */
package subscription.payment_info.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.util3.formatDayMonthYearSafe
import uikit.theme.AppTheme
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.SubscriptionView

@Composable
fun PaymentInfoView(
    subscriptionView: SubscriptionView,
    defaultCardView: PaymentCard,
    onRenewClicked: () -> Unit,
    onBindCardClicked: () -> Unit,
    onPeriodClicked: () -> Unit,
    showPeriod: Boolean,
    paidPeriodText: String
) {
    val isActive = subscriptionView.status == SubscriptionView.Status.Active
    // A card counts as attached only when it is not equal to a newly built EmptyCard instance.
    val isCardAttached = defaultCardView != PaymentCard.EmptyCard()
    // A missing price period or price gives an empty string, as a missing end freeze date does
    // below, so the freeze view always gets a non-null text.
    val priceText = subscriptionView.pricePeriod?.price?.getUnsignedValue() ?: ""
    val freezeDate =
        subscriptionView.endFreezeDate?.let { it.formatDayMonthYearSafe() } ?: ""
    val isFreezed = subscriptionView.isFreezed

    Box(
        modifier = Modifier.fillMaxWidth().background(
            color = AppTheme.colors.background.card,
            shape = RoundedCornerShape(24.dp)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier.fillMaxWidth().padding(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The order of calls in this column sets the top-to-bottom order on screen, and the
            // 8.dp spacer separates the summary from the card and period block.
            PriceAndRenewalView(subscriptionView, isCardAttached)
            FreezePeriodInfoView(isFreezed, priceText, freezeDate)

            Spacer(modifier = Modifier.height(8.dp))
            CardAndPeriodContent(
                onBindCardClicked,
                defaultCardView,
                onPeriodClicked,
                showPeriod,
                paidPeriodText
            )
            PaymentButton(isActive, isCardAttached, onRenewClicked, onBindCardClicked)
        }
    }
}
