/*
 * Pairs a parking string identifier with its latitude and longitude values.
 */
package ru.altavan.feature_main_screen.impl.entity.feature_screen

data class NearbyParking(
    val id: String,
    val lat: Double,
    val lng: Double,
)
