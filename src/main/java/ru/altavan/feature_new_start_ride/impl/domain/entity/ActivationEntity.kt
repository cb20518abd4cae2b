/*
 * Immutable data classes describing a ride activation: its state, the chosen rate with its priced
 * items, remaining charge and lock settings. As data classes they compare by value and change only
 * through copy.
 */
package ru.altavan.feature_new_start_ride.impl.domain.entity

/**
 * Both booking fields are nullable, so readers must handle their absence; isQrCode defaults to
 * false when omitted.
 */
data class ActivationEntity(
    val identifier: String,
    val state: ActivationState,
    val rate: RateEntity,
    val charge: Charge,
    val allowableBookingTimeMinutes: Int?,
    val bookingsTime: Long?,
    val lock: Lock,
    val isQrCode: Boolean = false,
    val orderId: String,
    val isPlusActivated: Boolean,
    val isDailyActivated: Boolean,
) {

    /**
     * When omitted, useTransportLockCode is true.
     */
    data class Lock(
        val lockCode: String,
        val useTransportLockCode: Boolean = true,
    )

    data class Charge(
        val remainKm: Double,
        val remainHours: Int,
        val remainMinutes: Int,
        val batteryPercent: Int,
    )

    enum class ActivationState {
        START_PERMINUTE,
        START_FIXED,
        START_HOURLY_FIXED
    }

    /**
     * All costs are held as strings, so any arithmetic on them needs parsing first.
     */
    data class RateEntity(
        val id: String,
        val displayName: String,
        val activationCost: String,
        val insuranceCost: String,
        val insuranceCoverage: String,
        val periodCost: String,
        val periodMinute: Int,
        val periodActivation: Int,
        val items: List<Item>,
        val holdCost: String,
        val descriptionLink: String,
        val subscriptionActive: Boolean,
        val rateType: String
    ) {
        data class Item(
            val cost: String,
            val periodMinute: Int,
            val isRepeat: Boolean
        )
    }
}
