/*
 * Parking marker data with an optional radius and an optional Google Maps polygon outline; count
 * defaults to 0, and lng comes before lat in constructor order.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

data class ParkingMarker(
    override val id: String = "",
    override val lng: Double = 0.0,
    override val lat: Double = 0.0,
    override val count: Int = 0,
    val radius: Long? = null,
    val polygon: List<com.google.android.gms.maps.model.LatLng>? = null
) : VehicleMarker
