/*
 * Holds a rent zone for the Google map and builds it from a RentZone.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.screens.map.google.entity

import com.google.android.gms.maps.model.LatLng
import ru.altavan.feature_main_screen.map.impl.presentation.entity.RentZone

data class GoogleRentZone(
    val id: String = "",
    val title: String? = null,
    val points: List<LatLng> = emptyList()
)

/**
 * Each point becomes a LatLng from its latitude and longitude, and the list keeps its order.
 */
fun RentZone.toGoogleZone() = GoogleRentZone(
    id = id,
    title = title,
    points = points.map { LatLng(it.latitude, it.longitude) }
)
