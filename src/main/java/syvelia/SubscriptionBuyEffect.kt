/*
 * Declares the actions a consumer of this type is asked to perform, as a sealed hierarchy so a
 * Kotlin `when` over them can be exhaustive. Object cases carry no data. Each data class case
 * carries the id, message or link string the action needs.
 */
package syvelia

import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import subscription.purchase.SubscriptionPeriod

sealed class SubscriptionBuyEffect {
    data object OnFetchData : SubscriptionBuyEffect()
    data object OpenCardSelectSheet : SubscriptionBuyEffect()
    data class OnOpenManagement(val paidSubscriptionId: String) : SubscriptionBuyEffect()
    data class OnErrorToast(val message: String) : SubscriptionBuyEffect()
    /**
     * The purchase scenario is nullable, so a handler must also cover the case where none is
     * supplied.
     */
    data class OpenSubscriptionProcessScreen(
        val subscriptionId: String,
        val subscriptionType: String,
        val periodType: SubscriptionPeriod,
        val purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?,
    ) :
        SubscriptionBuyEffect()

    data class OpenMtsDetailsLink(val mtsDetailsClick: String) : SubscriptionBuyEffect()
    data class OpenMtsPolicyLink(val policyLink: String) : SubscriptionBuyEffect()

}
