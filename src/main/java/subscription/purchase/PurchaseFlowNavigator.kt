/*
 * Abstracts the screen transitions of the subscription purchase flow, so callers supply only a
 * fragment manager or activity plus identifiers. Each nullable parameter may be left empty by a
 * caller.
 */
package subscription.purchase

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody

interface PurchaseFlowNavigator {
    fun openPaymentUrl(activity: FragmentActivity, url: String)

    fun showSubscriptionTypeChoice(
        fragmentManager: FragmentManager,
        selectedSubscriptionType: String?,
        purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?
    )

    fun showSubscriptionDetails(fragmentManager: FragmentManager, subscriptionId: String)

    /**
     * subscriptionId and subscriptionType are required, while the period and purchase scenario are
     * optional.
     */
    fun startSubscriptionPurchase(
        fragmentManager: FragmentManager,
        processingType: ProcessingType,
        subscriptionId: String,
        periodType: SubscriptionPeriod?,
        subscriptionType: String,
        purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?
    )
}
