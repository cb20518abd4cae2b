/*
 * Decides which zones to draw around a map position, depending on zoom. loadZones either looks up
 * the use zone that contains the point or clears the zone lists and unfreezes the city. The lookup
 * emits the detected city into the shared CityZoneStateHolder, fetches that city's rent zones and
 * saves an updated city config. loadInnerZones then takes those rent zones and, above a zoom
 * threshold, fetches and filters their general zones against the visible projection.
 */
package app.map.zones

import app.mapstate.CityZoneStateHolder
import app.websocket.mapping.WebsocketEvents
import app.geo3.PointInPolygon
import ru.altavan.base_zones.api.entity.CityConfig
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_zones.api.entity.UseZonesResponse
import ru.altavan.feature_main_screen.map.impl.city.domain.entity.City
import ru.altavan.feature_main_screen.map.impl.presentation.entity.InnerZone
import ru.altavan.feature_main_screen.map.impl.presentation.entity.LatLng
import ru.altavan.feature_main_screen.map.impl.presentation.entity.Projection
import ru.altavan.feature_main_screen.map.impl.presentation.entity.RentZone
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.Zones
import zones.ZonesApi
import zone.ZoneMapper
import zones2.ModalityMapper

class ZoneLoader(
    private val zonesInteractor: ZonesApi,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val zoneSharedState: CityZoneStateHolder,
    private val innerZoneMapper: ZoneMapper,
    private val websocketInteractor: WebsocketEvents,
    private val modalityMapper: ModalityMapper
) {

    private companion object

    /**
     * Returns the given zones unchanged when use zones are unavailable, and the given zones or an
     * empty Zones when no polygon contains the point.
     */
    private suspend fun findZonesAt(zones: Zones?, latitude: Double, longitude: Double): Zones? {
        val latLng = LatLng(latitude, longitude)

        val useZones = zonesInteractor.getUseZones() ?: return zones
        // When polygons overlap, the first one containing the point wins. Missing coordinate parts
        // become 0.0, and a zone without coordinates gets an empty polygon.
        val zone = useZones.filter {
            PointInPolygon.contains(
                latLng.latitude,
                latLng.longitude,
                it.coordinates?.map { coordinate ->
                    LatLng(
                        coordinate.latitude ?: 0.0,
                        coordinate.longitude ?: 0.0
                    )
                }.orEmpty(),
                false
            )
        }.firstOrNull()

        if (zone == null) {
            return zones ?: Zones()
        }

        val cityId = zone.cityId.orEmpty()

        // The city is emitted before the rent-zone request, so observers see the new city even if
        // a later step throws.
        zoneSharedState.mutableCity.emit(City.AccurateCity(cityId))

        val rentZones = zonesInteractor.getRentZones(cityId)
            .map {
                RentZone(
                    id = it.id.orEmpty(),
                    title = it.name,
                    points = it.coordinates
                        ?.map { coordinate ->
                            LatLng(
                                coordinate.latitude ?: 0.0,
                                coordinate.longitude ?: 0.0
                            )
                        }
                        .orEmpty()
                )
            }

        // Update city config
        val modalities = modalityMapper.mapModalities(zone.modalities)

        val isFrozen = zone.cityAvailabilityStatus == UseZonesResponse.UseZone.Status.FROZEN

        val currentConfig = zonesInteractor.getCityConfig().value
        zonesInteractor.saveCityConfig(
            CityConfig(
                cityId = cityId,
                isFrozenCity = isFrozen,
                modalities = modalities,
                transportLayerOn = currentConfig.cityId != cityId
                        || currentConfig.transportLayerOn
                        || websocketInteractor.activities.value.isNotEmpty(),
                powerStationLayerOn = currentConfig.cityId != cityId
                        || currentConfig.powerStationLayerOn
                        || websocketInteractor.pbActivities.value.isNotEmpty()
            )
        )

        // Rent-zone outlines double as the fog holes; other fields of the incoming zones are kept.
        return (zones ?: Zones()).copy(rentZones = rentZones, warFogHoles = rentZones.map { it.points })
    }

    suspend fun loadZones(zones: Zones?, latitude: Double, longitude: Double, zoom: Float): Zones? {
        val currentCity = zoneSharedState.city.value
        val config = flagrConfigRepository.getMapZoomConfig().getConfig(currentCity.id)

        // Without previous zones the lookup always runs, whatever the zoom. With polygon.from at
        // 10 and zoom at 9, existing zones keep their other fields but lose rent, inner and fog
        // lists.
        val newZones = if (zones == null || zoom >= config.cities.polygon.from) {
            findZonesAt(zones, latitude, longitude)
        } else {
            val currentConfig = zonesInteractor.getCityConfig().value
            zonesInteractor.saveCityConfig(
                currentConfig.copy(isFrozenCity = false)
            )

            zones.copy(rentZones = emptyList(), innerZones = emptyList(), warFogHoles = emptyList())
        }

        // Replaces NA with NoCity only when a result exists; an AccurateCity emitted by the lookup
        // is not NA, so it stays.
        if (newZones != null && zoneSharedState.city.value is City.NA) {
            zoneSharedState.mutableCity.emit(City.NoCity)
        }

        return newZones
    }

    suspend fun loadInnerZones(
        zoom: Float,
        projection: Projection?,
        currentCityId: String,
        rentZones: List<RentZone>
    ): List<InnerZone> {
        val config = flagrConfigRepository.getMapZoomConfig().getConfig(currentCityId)

        // The lowest of the three thresholds is used, so inner zones load once any type is
        // visible. With thresholds 12, 13 and 14, zoom 12 loads them.
        val zoomLevel = minOf(
            config.lowSpeed.polygon.from,
            config.parkingRestricted.polygon.from,
            config.rideRestricted.polygon.from
        )

        val innerZones = mutableListOf<InnerZone>()

        // A NaN zoom also fails this comparison and yields an empty list.
        if (!(zoom >= zoomLevel)) {
            return innerZones
        }

        rentZones.forEach {
            // Requests run one after another, one per rent zone.
            val zonesResponse = zonesInteractor.getGeneralZones(it.id)
            innerZones.addAll(
                zonesResponse?.let { response -> innerZoneMapper.toInnerZones(response) }
                    ?.filter { innerZone ->
                        projection.runCatching {
                            // A null projection, or an exception from isContainsPoints, keeps the
                            // zone.
                            this?.isContainsPoints(innerZone.allPoints()) ?: true
                        }.getOrDefault(true)
                    }
                    .orEmpty()
                    .filter { innerZone -> !innerZones.contains(innerZone) }
            )
        }

        return innerZones
    }
}
