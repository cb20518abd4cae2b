/*
 * Immutable UI state, replaced through copy inside updateState. selectedSubscription,
 * subscriptionLabel and mtsAdvertisingLink are set together, and subscriptionsInfo is null in the
 * Empty state.
 */
package app.purchase.mvi

import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView

internal data class SubscriptionPurchaseState(
    val subscriptionsInfo: List<AvailableSubscriptionsView>? = emptyList(),
    val selectedSubscription: AvailableSubscriptionsView? = null,
    val subscriptionLabel: String = "",
    val mtsAdvertisingLink: String? = null,
    val screenState: PurchaseScreenState = PurchaseScreenState.Loading,
)
