/*
 * Renders the payment and renewal section of a subscription management screen as a white card: a
 * status line on top, then controls chosen by the default payment card, the subscription status
 * and the subscription type. The public composable derives two values up front and hands them,
 * with its callbacks, to per-state content composables: whether the default card is empty, and the
 * card label. It keeps no state of its own. getExpirationText builds the top line from the freeze
 * status and reads resources, so it can only run during composition.
 */
package app.subscription.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.ui.buttons.PrimaryButton
import ui.compose.SelectedCardItem
import app.util3.formatDayMonthSafe
import app.resources.ColorResources
import app.resources.StringResources
import resources.Strings
import ru.altavan.base_subscriptions.api.entity.SubscriptionFreezeStatus
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.feature_subscription.impl.presentation.management.entity.SubscriptionManagementView
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
public fun SubscriptionManagementExtensionComponent(
    view: SubscriptionManagementView,
    defaultCardView: PaymentCard,
    onAutoRenewalCheckChanged: (Boolean) -> Unit,
    onRetryClickListener: () -> Unit,
    onBindCardClick: () -> Unit,
    isAutoRenewalEnabled: Boolean,
    isRounded: Boolean,
    subscriptionFreezeStatus: SubscriptionFreezeStatus,
    onFrozenSwitchCheckChange: () -> Unit,
    onChangePeriodClick: () -> Unit,
    isPeriodChangeEnabled: Boolean,
    paidPeriodText: String,
): Unit {
    // True only for PaymentCard.EmptyCard. It sets the card label below and picks the first
    // content branch, which takes priority over any subscription status.
    val isFrozenSubscriptionWithoutCard = defaultCardView is PaymentCard.EmptyCard
    // With no card, the label is a localized pay-with-card prompt instead of a card number, so one
    // string can be handed to every content composable.
    val defaultComponentCardText = if (isFrozenSubscriptionWithoutCard) {
        stringResource(Strings.subscription_pay_card)
    } else {
        defaultCardView.cardNumberText
    }
    // When isRounded is true, only the top corners are rounded at 16dp and the bottom edge stays
    // square; otherwise all four corners are rounded.
    val shape =
        if (isRounded) RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp) else RoundedCornerShape(16.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(ColorResources.surfaceWhite), shape = shape)
            .padding(horizontal = 20.dp, vertical = 32.dp),
    ) {
        // The empty-card flag is passed in as isFrozen. It only matters for NOT_FROZEN, where it
        // is passed on to getExpiredDate.
        val expirationText = getExpirationText(
            view = view,
            status = subscriptionFreezeStatus,
            isFrozen = isFrozenSubscriptionWithoutCard,
        )
        Text(
            text = expirationText,
            modifier = Modifier.withTestId("SubscriptionManagementExtensionComponentText"),
            style = AppTheme.typography.body1,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Checked before the status, so an empty card shows the unselected placeholder card and a
        // pay button even for an active or expired subscription. The button reuses
        // onBindCardClick.
        if (isFrozenSubscriptionWithoutCard) {
            SelectedCardItem(
                modifier = Modifier.fillMaxWidth().withTestId("SubscriptionManagementExtensionSelectedCard"),
                cardNumberText = defaultComponentCardText,
                cardIcon = defaultCardView.cardIconResId,
                isSelected = false,
            )
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .withTestId("SubscriptionManagementRetryPaymentButton"),
                text = stringResource(Strings.subscriptions_pay),
                onClick = onBindCardClick,
            )
        } else if (view.status == UserSubscriptionsResponse.Subscription.Status.Active ||
            view.status == UserSubscriptionsResponse.Subscription.Status.Cancelled
        ) {
            // Active and Cancelled share this content. The type checks are separate ifs, so a type
            // that matches neither leaves only the text and spacer. The auto-renewal flag fills
            // the isFrozen parameter here.
            if (view.subscriptionType == SubscriptionType.PLUS) {
                ActivePlusPaymentContent(
                    onAutoRenewalCheckChanged = onAutoRenewalCheckChanged,
                    onFrozenSwitchCheckChange = onFrozenSwitchCheckChange,
                    isFrozen = isAutoRenewalEnabled,
                    cardText = defaultComponentCardText,
                    defaultCardView = defaultCardView,
                    subscriptionFreezeStatus = subscriptionFreezeStatus,
                )
            }
            // Unlike the PLUS branch, this one gets the period-change callback and its visibility
            // flag, and no freeze-switch callback.
            if (view.subscriptionType == SubscriptionType.MTS_PRIME) {
                ActivePremiumPaymentContent(
                    isFrozen = isAutoRenewalEnabled,
                    cardText = defaultComponentCardText,
                    defaultCardView = defaultCardView,
                    onBindCardClick = onBindCardClick,
                    onAutoRenewalCheckChanged = onAutoRenewalCheckChanged,
                    onChangePeriodClick = onChangePeriodClick,
                    isPaidPeriodVisible = isPeriodChangeEnabled,
                    paidPeriodText = paidPeriodText,
                )
            }
        } else if (view.status == UserSubscriptionsResponse.Subscription.Status.Expired) {
            // Expired subscriptions get retry and bind-card actions. Any status other than Active,
            // Cancelled or Expired skips every branch and shows just the expiration text.
            if (view.subscriptionType == SubscriptionType.PLUS) {
                ExpiredPlusPaymentContent(
                    cardText = defaultComponentCardText,
                    defaultCardView = defaultCardView,
                    onRetryClickListener = onRetryClickListener,
                    onBindCardClick = onBindCardClick,
                )
            }
            // Only this expired content can offer a period change, and only when
            // isPeriodChangeEnabled is true.
            if (view.subscriptionType == SubscriptionType.MTS_PRIME) {
                ExpiredPremiumPaymentContent(
                    cardText = defaultComponentCardText,
                    defaultCardView = defaultCardView,
                    onRetryClickListener = onRetryClickListener,
                    onBindCardClick = onBindCardClick,
                    onChangePeriodClick = onChangePeriodClick,
                    isChangePeriodVisible = isPeriodChangeEnabled,
                    paidPeriodText = paidPeriodText,
                )
            }
        }
    }
}

/**
 * Must be composable because stringResource and pluralStringResource read resources from the
 * current composition.
 */
@Composable
private fun getExpirationText(
    view: SubscriptionManagementView,
    status: SubscriptionFreezeStatus,
    isFrozen: Boolean,
): String {
    // Used as a value with no else branch, so the compiler requires these cases to cover every
    // SubscriptionFreezeStatus. A new status needs a branch here.
    val expirationText = when (status) {
        // If pricePeriod or its price is null, the price slot gets an empty string instead of
        // failing. The date comes from formatDayMonthSafe on nextPurchase.
        SubscriptionFreezeStatus.PRE_FREEZE_LAST_PURCHASE -> {
            stringResource(
                Strings.subscription_pre_freeze_last_purchase_description,
                view.pricePeriod?.price?.getDisplayValue() ?: "",
                view.nextPurchase.formatDayMonthSafe(),
            )
        }
        SubscriptionFreezeStatus.PRE_FREEZE -> {
            stringResource(Strings.subscription_pre_freeze_description_without_params)
        }
        SubscriptionFreezeStatus.FROZEN -> {
            // A null freezeDays counts as 0 both for choosing the plural form and for the number
            // shown. For example, freezeDays = 3 selects the form for 3 and prints 3, while null
            // prints 0.
            pluralStringResource(
                StringResources.subscription_frozen_days,
                view.freezeDays ?: 0,
                view.freezeDays ?: 0,
            )
        }
        SubscriptionFreezeStatus.NOT_FROZEN -> {
            view.getExpiredDate(isFrozen)
        }
    }
    return expirationText
}
