/*
 * Sealed event hierarchy whose only case asks for the map to be shown at a given latitude and
 * longitude.
 */
package ru.altavan.feature_new_start_ride.api.entity

sealed class NewStartRideExternalEvent {
    data class OnShowMap(
        val latitude: Double,
        val longitude: Double,
    ) : NewStartRideExternalEvent()
}
