/*
 * Holds the whole subscription management screen as one immutable value; the collectors change it
 * only through viewModel.updateState with copy, each setting just its own fields.
 */
package app.subscription2

import app.cards.PaymentCard
import ru.altavan.base_subscriptions.api.entity.SubscriptionFreezeStatus
import ru.altavan.feature_subscription.impl.presentation.management.entity.SubscriptionManagementView

/**
 * The defaults describe a screen still loading: isLoading is true, with no subscription, an
 * EmptyCard and empty strings until the collectors fill them in.
 */
data class SubscriptionManagementState(
    val subscription: SubscriptionManagementView? = null,
    val actualSubscriptionId: String = "",
    val shouldShowSubscriptionFreezeBanner: Boolean = false,
    val freezeDate: String = "",
    val subscriptionFreezeStatus: SubscriptionFreezeStatus = SubscriptionFreezeStatus.NOT_FROZEN,
    val cardView: PaymentCard = PaymentCard.EmptyCard(),
    val isLoading: Boolean = true,
    val isRenewal: Boolean = false,
    val cashbackBalance: Int = 0,
    val cashbackUrl: String = "",
    val premiumUrl: String = "",
    val mtsIdToken: String = "",
    val mtsAccessToken: String = "",
    val isChangePeriodEnabled: Boolean = false,
    val paidPeriodText: String = ""
)
