/*
 * Sealed event hierarchy whose only case carries the rate, transport and purchase flags needed to
 * show a map.
 */
package ru.altavan.feature_subscription.mts_premium.api.entity

sealed class BrabeRoSubscriptionExternalEvent {
    data class OnShowMap(
        val rateId: String,
        val transportId: String,
        val isSolteTiaBought: Boolean,
        val isFromQr: Boolean
    ): BrabeRoSubscriptionExternalEvent()
}
