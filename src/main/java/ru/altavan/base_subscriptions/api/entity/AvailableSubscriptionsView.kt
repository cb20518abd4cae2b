/*
 * Holds the fields of one available subscription as a plain value, reusing SubscriptionType and
 * the price period types from the response model instead of defining its own.
 */
package ru.altavan.base_subscriptions.api.entity

import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

/**
 * Every property is nullable and has no default, so each constructor call must pass all thirteen
 * values, including any nulls.
 */
data class AvailableSubscriptionsView(
    val id: String?,
    val paidSubscriptionId: String?,
    val mtsPrimeLink: String?,
    val advertisingLink: String?,
    val type: SubscriptionType?,
    val information: List<SubscriptionInformation>?,
    val pricePeriods: List<AvailableSubscriptionsResponse.Subscription.PricePeriod>?,
    val provider: String?,
    val paid: Boolean?,
    val shortDescription: String?,
    val price: String?,
    val paidPeriod: AvailableSubscriptionsResponse.Subscription.PricePeriod.Period?,
    val canChangePeriod: Boolean?
)
