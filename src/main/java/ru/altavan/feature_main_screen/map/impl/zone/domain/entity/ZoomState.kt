/*
 * Holds the MapType chosen for each map layer in one zoom state, plus whether the promo marker is
 * visible.
 */
package ru.altavan.feature_main_screen.map.impl.zone.domain.entity

data class ZoomState(
    val cityType: MapType,
    val lowSpeedType: MapType,
    val noParkingType: MapType,
    val noRideType: MapType,
    val rentZoneType: MapType,
    val warFogType: MapType,
    val transportType: MapType,
    val parkingType: MapType,
    val sollaTraType: MapType,
    val emptyParkingType: MapType,
    val isPromoMarkerVisible: Boolean,
)
