/*
 * Closed set of active ride events: a selected rent changed, with its coordinates and vehicle id,
 * or a new padding value.
 */
package ru.altavan.feature_main_screen.active_ride.api.entity

sealed class ActiveRideExternalEvent {
    data class OnChangeSelectedRent(
        val lat: Double,
        val lng: Double,
        val selectedVehicleId: String
    ) : ActiveRideExternalEvent()

    data class OnPaddingChanged(
        val paddingValue: Int
    ) : ActiveRideExternalEvent()
}
