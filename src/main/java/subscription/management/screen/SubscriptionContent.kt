/*
 * Stacks the management screen's sections in one scrolling column: a close cross, the title, the
 * cashback balance, payment info, benefits, what else, and the footer. Each tap is forwarded to
 * the matching callback, and no state is kept here. The only derived value is whether the
 * subscription is active, which decides what the footer is told about renewing. The order of the
 * calls below is the order on screen.
 */
package subscription.management.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import mts.premium.view.AdditionalContent
import resources.ResourceIds
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.SubscriptionView
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.WhatElseDataView
import ru.altavan.feature_subscription.mts_premium.impl.management.tetris.entity.TetrisDataView
import subscription.payment_info.view.PaymentInfoView
import subscription.whatelse.WhatElseInfo
import tetris.view.TetrisView
import uikit.theme.AppTheme
import uikit.theme.withTestId

/**
 * The premium management screen's body: the cashback balance, the payment block (PaymentInfoView:
 * term and price, card, period when it can be changed, renew), the benefits, what else the subscription
 * gives, and the footer with receipts, rules and the renew or cancel button. Every tap goes to its
 * callback; the caller owns the state.
 */
@Composable
internal fun SubscriptionContent(
    subscriptionView: SubscriptionView,
    cashbackBalance: Int,
    cardView: PaymentCard,
    whatElseItems: List<WhatElseDataView>,
    benefitsItems: List<TetrisDataView>,
    isChangePeriodEnabled: Boolean,
    paidPeriodText: String,
    onCancelClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onPartnersDiscountsClicked: () -> Unit,
    onBindCardClicked: () -> Unit,
    onOpenCashbackClicked: () -> Unit,
    onRenewBottomButtonClicked: () -> Unit,
    onShowReceiptsClicked: () -> Unit,
    onShowSubscriptionRules: () -> Unit,
    onShowCashbackRules: () -> Unit,
    onPeriodClicked: () -> Unit,
    onRenewClicked: () -> Unit,
) {
    // Only the Active status counts as active; every other status value makes isActive false.
    val isActive = subscriptionView.status == SubscriptionView.Status.Active
    // systemBarsPadding comes before verticalScroll, so the scrolling area sits inside the system
    // bars. The 16 dp padding is applied inside the scroll, so it scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.primary)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        // The close control is a plain cross character made clickable, with a test id for UI
        // tests.
        Text(
            text = "×",
            modifier = Modifier
                .clickable(onClick = onCloseClicked)
                .withTestId("MtsSubscriptionManagementClose"),
        )
        Text(
            text = stringResource(ResourceIds.subscription_management_title),
            style = AppTheme.typography.title,
        )
        // The balance is shown as the raw integer with no formatting, e.g. 1500 shows as "1500";
        // tapping it calls onOpenCashbackClicked.
        Text(
            text = cashbackBalance.toString(),
            modifier = Modifier
                .padding(vertical = 8.dp)
                .clickable(onClick = onOpenCashbackClicked)
                .withTestId("MtsSubscriptionManagementCashback"),
        )
        // PaymentInfoView gets its arguments by position. The three callbacks must stay in this
        // order (renew, bind card, period), or taps reach the wrong handler.
        PaymentInfoView(subscriptionView, cardView, onRenewClicked, onBindCardClicked, onPeriodClicked, isChangePeriodEnabled, paidPeriodText)
        Spacer(modifier = Modifier.height(16.dp))
        TetrisView(tetrisItems = benefitsItems)
        Spacer(modifier = Modifier.height(16.dp))
        // The gradient runs from the secondary background colour down into the primary one, the
        // same colour as the screen's background.
        WhatElseInfo(
            backgroundGradient = Brush.verticalGradient(
                listOf(AppTheme.colors.background.secondary, AppTheme.colors.background.primary),
            ),
            whatElseItems = whatElseItems,
            onPartnersDiscountsClicked = onPartnersDiscountsClicked,
        )
        // isRenewAvailable is the inverse of isActive: false for an active subscription, true for
        // any other status.
        AdditionalContent(
            isRenewAvailable = !isActive,
            onRenewBottomButtonClicked = onRenewBottomButtonClicked,
            onCancelClicked = onCancelClicked,
            onShowReceiptsClicked = onShowReceiptsClicked,
            onShowSubscriptionRules = onShowSubscriptionRules,
            onShowCashbackRules = onShowCashbackRules,
        )
    }
}
