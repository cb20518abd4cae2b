/*
 * Display-ready period entry whose prices and texts are already formatted strings; the response
 * model's period, old price, per-month price and discount may be null.
 */
package ru.altavan.base_subscriptions.api.entity

import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse

data class SubscriptionPeriodView(
    val period: AvailableSubscriptionsResponse.Subscription.PricePeriod.Period?,
    val periodText: String,
    val oldPrice: String?,
    val price: String,
    val buttonBuyPriceText: String,
    val oneMonthPrice: String?,
    val discount: String?,
)
