/*
 * Inputs the screen sends to SubscriptionViewModel.handleEvent, each mapped to one private handler
 * there. InfoItemClick accepts a null deeplink, which the view model drops without emitting
 * anything.
 */
package app.purchase.mvi

import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView

internal sealed class PurchaseAction {
    data object FetchScreenData : PurchaseAction()

    data object FetchCardData : PurchaseAction()

    data class InfoItemClick(val deeplink: String?) : PurchaseAction()

    data object MtsAdvertisingClick : PurchaseAction()

    data object FetchData : PurchaseAction()

    data class SubscriptionClick(val subscription: AvailableSubscriptionsView) : PurchaseAction()

    data class OpenManagement(val subscriptionId: String) : PurchaseAction()

    data object BuyClick : PurchaseAction()
}
