/*
 * Holds a parking's id, optional description and images, and its scooters and bikes, which are
 * empty by default.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

data class ParkingView(
    val id: String?,
    val description: String? = null,
    val scooterList: List<Transport> = emptyList(),
    val bikeList: List<Transport> = emptyList(),
    val imageUrls: List<String>? = emptyList(),
)
