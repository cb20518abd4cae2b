/*
 * Holds the immutable state of the period-selection sheet, which is replaced through copy on each
 * update. The defaults describe an empty sheet with no id, periods or selection. MONTH is the paid
 * period and isPaidPeriodSelected is true, so a fresh state treats the paid period as chosen.
 */
package app.subscription.premium

import app.cards.PaymentCard
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse

internal data class BrabeRoSelectPeriodState(
    val subscriptionId: String = "",
    val periods: List<SubscriptionPeriodView> = emptyList(),
    val selectedPeriod: SubscriptionPeriodView? = null,
    val paidPeriod: AvailableSubscriptionsResponse.Subscription.PricePeriod.Period? =
        AvailableSubscriptionsResponse.Subscription.PricePeriod.Period.MONTH,
    val defaultCard: PaymentCard = PaymentCard.EmptyCard(),
    val brabeRoLegalLink: String = "",
    val welviRexLegalLink: String = "",
    val selectPeriodSheetEntryPoint: BrabeRoSelectPeriodSheetEntryPoint = BrabeRoSelectPeriodSheetEntryPoint.Landing,
    val isPaidPeriodSelected: Boolean = true,
    val showDialog: Boolean = false,
)
