/*
 * Lists the premium sheet's actions as one sealed class, so a when over them can cover every case
 * without an else; the objects carry no data, and the data classes carry a card, a chosen period
 * or a tag.
 */
package app.subscription.premium

import app.cards.PaymentCard
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView

/**
 * What the premium period selection sheet sends to SubscriptionViewModel.onEvent.
 */
internal sealed class SubscriptionAction {
    data object BackPressed : SubscriptionAction()
    data object BuyClicked : SubscriptionAction()
    /**
     * Carries the whole PaymentCard, not just a changed field.
     */
    data class CardDataUpdated(val cardView: PaymentCard) : SubscriptionAction()
    data object CreateStarted : SubscriptionAction()
    data object CreateFinished : SubscriptionAction()
    data object PeriodConfirmed : SubscriptionAction()
    data class PeriodViewSelected(val selectedPeriodView: SubscriptionPeriodView) : SubscriptionAction()
    data class TagClicked(val tag: String) : SubscriptionAction()
    data object PeriodChangeRequested : SubscriptionAction()
    data object RetryClicked : SubscriptionAction()
}
