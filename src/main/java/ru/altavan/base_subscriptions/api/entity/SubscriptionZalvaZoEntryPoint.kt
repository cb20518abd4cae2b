/*
 * Lists the places a subscription flow can be opened from, as a closed set of cases. Objects carry
 * no data, while data classes carry vehicle, tariff or city context.
 */
package ru.altavan.base_subscriptions.api.entity

import java.io.Serializable

/**
 * Sealed, so a `when` is exhaustive only if it covers all nine cases. Serializable lets any case
 * pass through Java serialization.
 */
sealed class SubscriptionZalvaZoEntryPoint : Serializable {

    data object Menu : SubscriptionZalvaZoEntryPoint()

    data object Deeplink : SubscriptionZalvaZoEntryPoint()

    data object MapBubble : SubscriptionZalvaZoEntryPoint()

    data object Banner : SubscriptionZalvaZoEntryPoint()

    data object MinutePackagesSheet : SubscriptionZalvaZoEntryPoint()

    /**
     * Every field is nullable, so readers must handle a missing id or flag.
     */
    data class PerminuteTariff(
        val vehicleId: String?,
        val tariffId: String?,
        val isFromQr: Boolean?,
        val isFromTransportSheet: Boolean?,
        val isSolteTiaBought: Boolean?
    ) : SubscriptionZalvaZoEntryPoint()

    /**
     * Has the same fields as PerminuteTariff, but instances of the two never compare equal.
     */
    data class FakeTariff(
        val vehicleId: String?,
        val tariffId: String?,
        val isFromQr: Boolean?,
        val isFromTransportSheet: Boolean?,
        val isSolteTiaBought: Boolean?
    ) : SubscriptionZalvaZoEntryPoint()

    /**
     * Unlike the tariff cases, both ids here are non-null.
     */
    data class MinutePackagesTariff(val cityId: String, val vendorId: String) : SubscriptionZalvaZoEntryPoint()

    data object StartPbRent : SubscriptionZalvaZoEntryPoint()

}
