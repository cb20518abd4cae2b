/*
 * Holds rental finish details as non-null values, unlike the nullable response model, so code
 * reading it needs no null checks.
 */
package ru.altavan.data_ordering.api.entity

data class RentFinishAllowEntity(
    val transportId: String,
    val rateId: String,
    val isFixed: Boolean,
    val isActive: Boolean,
    val rateType: String,
    val hourlyMinutesLeft: Long,
    val bleProcessing: Boolean,
    val locationState: LocationState,
) {
    /**
     * Each constant keeps its wire text in state, so parsing must compare against state:
     * "OnParking" gives ON_PARKING, while the constant name would not match.
     */
    enum class LocationState(val state: String) {
        ON_PARKING("OnParking"),
        OUT_OF_ZONE("OutOfZone"),
        IN_RESTRICTED_ZONE("InRestrictedZone"),
        FAR_FOR_PARKING("FarForParking"),
        NEXT_TO_PARKING("NextToParking")
    }
}
