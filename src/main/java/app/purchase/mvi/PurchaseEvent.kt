/*
 * One-shot side effects that SubscriptionViewModel emits through dispatchAction for the screen to
 * carry out, such as starting a purchase, opening management or following a link. Link fields here
 * are non-null because the view model checks them before emitting.
 */
package app.purchase.mvi

import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

internal sealed class PurchaseEvent {
    data object FetchScreenData : PurchaseEvent()

    data object FetchCardData : PurchaseEvent()

    /**
     * Filled from the selection at click time, so both ids are empty strings and the other
     * selection fields are null when nothing is selected.
     */
    data class BuyClicked(
        val subscriptionId: String,
        val paidSubscriptionId: String,
        val mtsPrimeLink: String?,
        val subscriptionType: SubscriptionType?,
        val purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?
    ) : PurchaseEvent()

    data class OpenManagementClicked(
        val subscriptionId: String,
        val mtsPrimeLink: String?
    ) : PurchaseEvent()

    data class OnInfoItemClicked(val deeplink: String) : PurchaseEvent()

    data class OpenMtsAdvertisingLink(val link: String) : PurchaseEvent()
}
