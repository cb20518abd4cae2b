/*
 * Immutable receipt screen state holding the current subscription id, empty by default, and its
 * subscription view, null by default.
 */
package subscription.receipt

import ru.altavan.feature_subscription.mts_premium.impl.management.subscription_receipt.presentation.entity.SubscriptionView

public data class SubscriptionReceiptState(
    public val actualSubscriptionId: String = "",
    public val subscriptionView: SubscriptionView? = null
)
