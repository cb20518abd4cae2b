/*
 * Loads free vehicles and parkings around the map camera and decides which nearby and "others"
 * labels to show. loadTransportsAt checks GPS, coordinates and the city's zoom thresholds.
 * loadTransports then fetches from the repository, maps the result to markers and drops vehicles
 * that have an activity in the websocket feed. refreshTransports reruns this at the last stored
 * camera location. resolveNearbyTransports works on the loaded Transports and shares the visible
 * flag and polygon in MapOverlayState, so the visible-marker check runs only while that flag is
 * false.
 */
package transport.map

import api.result.ApiResult
import app.gps.GpsPermissionController
import app.jaldetix.MapOverlayState
import app.transport.TransportRepository
import app.websocket.mapping.WebsocketEvents
import mapper.BikeMarkerMapper
import mapper.EBikeMarkerMapper
import mapper.ParkingMarkerMapper
import mapper.ScooterMarkerMapper
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_main_screen.map.impl.presentation.entity.CameraLocationInfo
import ru.altavan.feature_main_screen.map.impl.presentation.entity.Projection
import ru.altavan.feature_main_screen.map.impl.presentation.entity.VehicleMarker
import ru.altavan.feature_main_screen.map.impl.transport.domain.entity.NearbyTransports
import ru.altavan.feature_main_screen.map.impl.transport.domain.entity.Transports

class TransportsLoader(
    private val transportInteractor: TransportRepository,
    private val websocketInteractor: WebsocketEvents,
    private val gpsPermissionInteractor: GpsPermissionController,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val eBikeMarkerMapper: EBikeMarkerMapper,
    private val scooterMarkerMapper: ScooterMarkerMapper,
    private val bikeMarkerMapper: BikeMarkerMapper,
    private val parkingMarkerMapper: ParkingMarkerMapper,
    private val transportDataStore: MapOverlayState,
) {
    fun resolveNearbyTransports(
        transports: Transports,
        nearbyTransports: NearbyTransports = NearbyTransports(),
        isUserGestureMoved: Boolean,
        isLoading: Boolean,
        projection: Projection?,
    ): NearbyTransports {
        // When the call is neither loading nor after a user gesture, the state is kept except that
        // the nearby label is hidden; the others label and count stay untouched.
        if (!isLoading && !isUserGestureMoved) {
            return nearbyTransports.copy(isNearbyTransportsLabelVisible = false)
        }

        // The remaining paths return this cleared state, so labels, the others count and the
        // nearest marker do not carry over from an earlier call.
        val baseNearbyTransports =
            nearbyTransports.copy(
                isNearbyTransportsLabelVisible = false,
                isOthersLabelVisible = false,
                othersTransportsCount = 0,
                nearestMarker = null,
            )
        // Visible markers are only checked while the overlay is not yet marked visible
        if (!transportDataStore.visible) {
            // The flag is set before the check, so a gesture-driven call also consumes it and
            // later calls skip applyVisibleMarkers. Only a loading call without a gesture reaches
            // applyVisibleMarkers, and it gets the uncleared nearbyTransports rather than
            // baseNearbyTransports.
            transportDataStore.visible = true
            if (!isUserGestureMoved) return applyVisibleMarkers(transports, nearbyTransports, projection)
        }
        return baseNearbyTransports
    }

    suspend fun refreshTransports(
        transports: Transports,
        currentCityId: String,
    ): Transports {
        // With no stored camera location there is nothing to reload, so the transports come back
        // unchanged.
        val location = transports.location ?: return transports
        return loadTransportsAt(
            transports = transports,
            currentCityId = currentCityId,
            isLoading = false,
            lat = location.lat,
            lng = location.lng,
            zoom = location.zoom,
            visibleRadius = location.visibleRadius,
            projection = location.projection,
        ) ?: transports
    }

    suspend fun loadTransportsAt(
        transports: Transports,
        currentCityId: String,
        isLoading: Boolean,
        lat: Double,
        lng: Double,
        zoom: Float,
        visibleRadius: Double,
        projection: Projection?,
    ): Transports {
        // If GPS is unavailable or either coordinate is exactly 0.0, the input is returned as is,
        // and its stored location is not updated either.
        if (isGpsUnavailable()) return transports
        if (lat == 0.0) return transports
        if (lng == 0.0) return transports

        val mapZoomConfig = flagrConfigRepository.getMapZoomConfig().getConfig(currentCityId)
        // While loading, a fixed 1800.0 replaces the camera radius. That value is both stored in
        // location and sent as the request radius.
        val cameraLocationInfo =
            CameraLocationInfo(lat, lng, zoom, visibleRadius = if (isLoading) 1800.0 else visibleRadius, projection = projection)
        // Below the city's transport dot zoom, all four marker lists are emptied but the location
        // is still recorded. For example, with a threshold of 14, zoom 13.5 clears the map.
        if (zoom < mapZoomConfig.transports.dot.from) {
            return transports.copy(
                bikeMarkers = emptyList(),
                parkingMarkers = emptyList(),
                scooterMarkers = emptyList(),
                eBikeMarkers = emptyList(),
                location = cameraLocationInfo,
            )
        }
        // Empty parkings are requested only from the separate emptyParking threshold upward.
        return loadTransports(
            transports = transports,
            lat = lat,
            lng = lng,
            visibleRadius = cameraLocationInfo.visibleRadius,
            zoom = zoom,
            isWithEmptyParking = zoom >= mapZoomConfig.emptyParking.dot.from,
            cameraLocationInfo = cameraLocationInfo,
        )
    }

    /**
     * The zoom is truncated for the request, so 15.9 is sent as 15.
     */
    private suspend fun loadTransports(
        transports: Transports,
        lat: Double,
        lng: Double,
        visibleRadius: Double,
        zoom: Float,
        isWithEmptyParking: Boolean,
        cameraLocationInfo: CameraLocationInfo,
    ): Transports =
        when (
            val result =
                transportInteractor.getFreeTransports(
                    latitude = lat,
                    longitude = lng,
                    zoom = zoom.toInt(),
                    radiusByMeters = visibleRadius,
                    includeEmptyParkings = isWithEmptyParking,
                )
        ) {
            is ApiResult.ApiResultSuccess -> {
                val freeTransports = result.data
                // Activities are read once as a snapshot. An activity that arrives later removes
                // its marker only on the next load.
                val activities = websocketInteractor.activities.value
                // Transports that already have an activity are left off the map
                val filteredBikes = bikeMarkerMapper.bikeMarkers(result).filter { bike -> activities.none { it.transportIdentifier == bike.id } }
                val filteredScooters = scooterMarkerMapper.scooterMarkers(result).filter { scooter -> activities.none { it.transportIdentifier == scooter.id } }
                // Parkings are mapped without the activity filter that applies to bikes, scooters
                // and e-bikes.
                transports.copy(
                    bikeMarkers = filteredBikes,
                    parkingMarkers = freeTransports.parkings.map(parkingMarkerMapper::toParkingMarker),
                    scooterMarkers = filteredScooters,
                    eBikeMarkers = eBikeMarkerMapper.eBikeMarkers(result).let { markers ->
                        markers.filter { eBike -> activities.none { it.transportIdentifier == eBike.id } }
                    },
                    location = cameraLocationInfo,
                )
            }
            is ApiResult.ApiResultError -> transports.copy(
                location = cameraLocationInfo,
            )
        }

    private fun applyVisibleMarkers(
        transports: Transports,
        nearbyTransports: NearbyTransports,
        projection: Projection?,
    ): NearbyTransports {
        // A null projection makes every marker fail the containment check, so the state comes back
        // unchanged.
        val visibleMarkers =
            if (transports.isNoNearTransport()) {
                emptyList()
            } else {
                transports
                    .markersWithTransports()
                    .filter { marker -> projection?.isContainsPoint(marker.lat, marker.lng) == true }
            }
        // The polygon is stored only when at least one marker lies inside the projection.
        if (visibleMarkers.isEmpty()) return nearbyTransports

        transportDataStore.polygon = projection?.toVisiblePolygon()
        return applyClustering(
            prevState = nearbyTransports,
            visibleMarkers = visibleMarkers,
        )
    }

    private fun applyClustering(
        prevState: NearbyTransports,
        visibleMarkers: List<VehicleMarker>,
    ): NearbyTransports {
        // The threshold counts markers, while the label shows the summed counts. Markers with
        // counts 2, 1 and 4 reach the limit of three and show 7, but two markers with counts 10
        // and 10 leave the state unchanged.
        val countVisibleMarkers = visibleMarkers.sumOf { it.count }
        if (visibleMarkers.size < MAX_VISIBLE_MARKERS) return prevState
        return prevState.copy(
            isOthersLabelVisible = true,
            othersTransportsCount = countVisibleMarkers,
        )
    }

    /**
     * A null GPS state counts as unavailable, as does any state whose flag is not true.
     */
    private fun isGpsUnavailable(): Boolean =
        gpsPermissionInteractor.gpsStateFlow.value?.isAvailableGps != true

    private companion object {
        private const val MAX_VISIBLE_MARKERS = 3
    }
}
