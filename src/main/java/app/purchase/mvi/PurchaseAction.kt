package app.purchase.mvi

import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView

/**
 * User intents sent from the UI; deeplink may be null here.
 */
internal sealed class PurchaseAction {
    data object OnFetchScreenData : PurchaseAction()

    data object OnFetchCardData : PurchaseAction()

    /**
     * Nullable deeplink is filtered before becoming an event, see dispatchInfoItemClick.
     */
    data class OnInfoItemClick(val deeplink: String?) : PurchaseAction()

    data object OnMtsAdvertisingClick : PurchaseAction()

    data object OnFetchData : PurchaseAction()

    data class OnSubscriptionClick(val subscription: AvailableSubscriptionsView) : PurchaseAction()

    data class OnOpenManagement(val subscriptionId: String) : PurchaseAction()

    data object OnBuyClick : PurchaseAction()
}
