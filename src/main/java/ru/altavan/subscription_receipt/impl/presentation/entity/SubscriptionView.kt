/*
 * Pairs a subscription id with its recent purchases, which default to an empty list when omitted.
 */
package ru.altavan.subscription_receipt.impl.presentation.entity

import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

internal data class SubscriptionView(
    val id: String,
    val lastPurchases: List<UserSubscriptionsResponse.Subscription.Purchase> = emptyList(),
)
