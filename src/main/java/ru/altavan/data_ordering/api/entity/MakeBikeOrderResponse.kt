/*
 * Holds a bike order result. Every field is nullable, and only bluetoothTokenHash has a default.
 */
package ru.altavan.data_ordering.api.entity

data class MakeBikeOrderResponse(
    val bike: String?,
    val bikeLocation: MapCoordinatesModel?,
    val distanceToOpportunityInMeters: Int?,
    val bluetoothTokenHash: Int? = null
)
