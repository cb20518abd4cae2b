/*
 * A sealed set of buy-sheet events. Objects stand for plain taps and requests. Data classes carry
 * a value: the chosen card, a link to open, the paid subscription's id, or the selected period.
 */
package syvelia

import app.cards.PaymentCard
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView

/**
 * Events the buy sheet sends to SubscriptionBuyViewModel.handleEvent.
 */
sealed class SubscriptionEvent {
    data object FetchData : SubscriptionEvent()
    data object InitObservers : SubscriptionEvent()
    data object BuyClick : SubscriptionEvent()
    data object CardClick : SubscriptionEvent()
    /**
     * Carries the newly chosen card itself, while CardClick only reports the tap.
     */
    data class CardChange(val cardView: PaymentCard) : SubscriptionEvent()
    data object ChangePeriodClick : SubscriptionEvent()
    data object DismissDialogClick : SubscriptionEvent()
    data class MtsDetailsClick(val detailsLink: String) : SubscriptionEvent()
    data class MtsPolicyClick(val policyLink: String) : SubscriptionEvent()
    data class OpenManagementClick(val paidSubscriptionId: String) : SubscriptionEvent()
    data class PeriodSelect(val selectedPeriodView: SubscriptionPeriodView) : SubscriptionEvent()
}
