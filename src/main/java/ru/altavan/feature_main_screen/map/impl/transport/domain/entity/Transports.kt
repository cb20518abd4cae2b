/*
 * Holds the transport markers near a camera location and answers lookups over them. A parking
 * marker counts as holding transport only when its count is above zero.
 */
package ru.altavan.feature_main_screen.map.impl.transport.domain.entity

import ru.altavan.feature_main_screen.map.impl.presentation.entity.BikeMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.CameraLocationInfo
import ru.altavan.feature_main_screen.map.impl.presentation.entity.EBikeMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ParkingMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ScooterMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.VehicleMarker

data class Transports(
    val bikeMarkers: List<BikeMarker> = emptyList(),
    val parkingMarkers: List<ParkingMarker> = emptyList(),
    val scooterMarkers: List<ScooterMarker> = emptyList(),
    val eBikeMarkers: List<EBikeMarker> = emptyList(),
    val location: CameraLocationInfo? = null,
) {

    /**
     * Searches scooters, then bikes, then e-bikes, and returns the first id match. Parking markers
     * are never searched, and a miss yields null.
     */
    fun findTransportMarkerById(id: String): VehicleMarker? = scooterMarkers.find { it.id == id }
        ?: bikeMarkers.find { it.id == id }
        ?: eBikeMarkers.find { it.id == id }

    /**
     * True only when all three vehicle lists are empty and no parking has a positive count, so a
     * single parking with count 0 still gives true.
     */
    fun isNoNearTransport() = scooterMarkers.isEmpty() && bikeMarkers.isEmpty() && eBikeMarkers.isEmpty() &&
            parkingMarkers.find { it.count > 0 } == null

    /**
     * Uses the same order as the lookup and appends only parkings with count above zero.
     */
    fun markersWithTransports(): List<VehicleMarker> =
        scooterMarkers + bikeMarkers + eBikeMarkers + parkingMarkers.filter { it.count > 0 }
}
