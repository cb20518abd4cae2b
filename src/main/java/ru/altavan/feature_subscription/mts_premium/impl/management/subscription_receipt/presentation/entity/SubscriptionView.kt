/*
 * Holds a subscription id and its latest purchase records; purchases default to an empty list when
 * omitted.
 */
package ru.altavan.feature_subscription.mts_premium.impl.management.subscription_receipt.presentation.entity

import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

data class SubscriptionView(
	val id: String,
	val lastPurchases: List<UserSubscriptionsResponse.Subscription.Purchase> = listOf()
)
