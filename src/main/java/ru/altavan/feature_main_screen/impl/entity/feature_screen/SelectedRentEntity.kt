/*
 * Holds a latitude, a longitude and the selected vehicle's string identifier.
 */
package ru.altavan.feature_main_screen.impl.entity.feature_screen

data class SelectedRentEntity(
    val latitude: Double,
    val longitude: Double,
    val selectedVehicleId: String,
)
