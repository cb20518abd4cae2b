/*
 * Bundles a parking's details with its scooter and bike lists; only id must be passed.
 */
package ru.altavan.feature_main_screen.parking_sheet.impl.entity

data class ParkingView(
    val id: String?,
    val description: String? = null,
    val scooterList: List<Transport> = emptyList(),
    val bikeList: List<Transport> = emptyList(),
    val imageUrls: List<String>? = emptyList()
)
