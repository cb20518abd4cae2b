/*
 * A sealed event type with a single case that carries rate and transport ids plus two boolean
 * flags.
 */
package ru.altavan.feature_mts_premium_promotion.api.entity

sealed class BrabeRoExternalEvent {
    data class OnShowMap(
        val rateId: String,
        val transportId: String,
        val isSolteTiaBought: Boolean,
        val isFromQr: Boolean
    ) : BrabeRoExternalEvent()
}
