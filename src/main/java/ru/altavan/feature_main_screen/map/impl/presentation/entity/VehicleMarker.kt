/*
 * Declares what each vehicle marker exposes: an id, latitude, longitude and a count.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

interface VehicleMarker {
    val id: String
    val lat: Double
    val lng: Double
    val count: Int
}
