/*
 * Holds an immutable snapshot of a subscription purchase; the defaults describe a purchase in
 * progress with nothing selected and no error, and updates mean building a new instance.
 */
package app.syvavik

import subscription.purchase.ProcessingType
import subscription.purchase.SubscriptionPeriod

import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody

internal data class SyvaVikState(
    val subscriptionId: String = "",
    val period: SubscriptionPeriod? = null,
    val processingType: ProcessingType = ProcessingType.PURCHASE,
    val subscriptionType: String = "",
    val purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario? = null,
    val stateType: PurchaseStatus = PurchaseStatus.IN_PROCESS,
    val errorMessage: String? = null
)
