/*
 * Closed set of four period lengths as singleton objects, Serializable so instances can be stored
 * or passed along.
 */
package ru.altavan.base_subscriptions.api.entity

import java.io.Serializable

sealed class SubscriptionPeriodType : Serializable {
    data object Month : SubscriptionPeriodType()
    data object ThreeMonth : SubscriptionPeriodType()
    data object HalfYear : SubscriptionPeriodType()
    data object Year : SubscriptionPeriodType()
}
