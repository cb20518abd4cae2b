package app.subscription.routing

import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView

/** A screen hosting the subscription period sheet: told when the period (and so the subscription) changes, and when a period is clicked. */
interface PeriodSheetHost {
    fun onPeriodChanged(subscriptionId: String)
    fun onPeriodClicked(selectedPeriod: SubscriptionPeriodView)
}
