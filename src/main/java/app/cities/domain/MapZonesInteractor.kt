/*
 * Returns city markers only while the zoom lies inside a zone's configured range. loadZonesInRange
 * switches to the injected dispatcher and checks the zoom. Only then does it ask
 * PinnedCitiesLoader for cities, mapping each one to a marker with the given map type.
 */
package app.cities.domain

import app.map.marker.CityMarkerFactory
import marker.CityMarker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType
import api.result.ApiResult

class MapZonesInteractor(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val citiesInteractor: PinnedCitiesLoader,
    private val mapper: CityMarkerFactory,
    private val dispatcher: CoroutineDispatcher
) {

    private suspend fun loadZones(cityType: MapType?): List<CityMarker> {
        // Any non-success result becomes an empty list, so callers cannot tell a failed load from
        // having no cities.
        return when (val citiesResult = citiesInteractor.loadCities()) {
            is ApiResult.ApiResultSuccess -> citiesResult.data.map { mapper.createCityMarker(it, cityType) }
            else -> emptyList()
        }
    }

    suspend fun loadZonesInRange(
        zoom: Float,
        zone: String,
        mapType: MapType?
    ): List<CityMarker> =
        withContext(dispatcher) {
            val map = flagrConfigRepository.getMapZoomConfig()
            val config = map.getConfig(zone)
            val cities = config.cities
            // This is a half-open range from the dot start to the large-pin end: with 5 and 12,
            // zoom 11.9 loads markers but zoom 12 returns an empty list.
            val range = cities.dot.from.toFloat()..<cities.largePin.to.toFloat()
            if (zoom !in range) {
                return@withContext emptyList()
            }
            loadZones(mapType)
        }
}
