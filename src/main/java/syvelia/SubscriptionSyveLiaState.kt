/*
 * Holds an immutable snapshot of the subscription screen's data. Every field has a default, so
 * SubscriptionSyveLiaState() is a valid starting value and changes are made with copy. Strings
 * start empty, the selected period and type start null, and the card starts as EmptyCard.
 */
package syvelia

import app.cards.PaymentCard
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

data class SubscriptionSyveLiaState(
    val subscriptionId: String = "",
    val paidSubscriptionId: String = "",
    val subscriptionType: SubscriptionType? = null,
    val periods: List<SubscriptionPeriodView> = listOf(),
    val userPhone: String = "",
    val mtsDetailsUrl: String = "",
    val mtsPrimePolicyUrl: String = "",
    val mtsPrimeCashbackPolicyUrl: String = "",
    val selectedPeriod: SubscriptionPeriodView? = null,
    val defaultCard: PaymentCard = PaymentCard.EmptyCard(),
    val showDialog: Boolean = false,
    val paidPeriod: AvailableSubscriptionsResponse.Subscription.PricePeriod.Period? = AvailableSubscriptionsResponse.Subscription.PricePeriod.Period.MONTH,
    val isSubscriptionPaid: Boolean = false
)
