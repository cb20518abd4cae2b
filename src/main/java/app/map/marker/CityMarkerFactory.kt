/*
 * Turns a city entry from the cities response into a map marker, using the map type to pick both
 * the marker style and its anchor point. Missing id and name become empty strings, and a missing
 * location puts the marker at latitude and longitude 0.0.
 */
package app.map.marker

import marker.CityMarker
import marker.CityMarkerType
import marker.MarkerAnchor
import ru.altavan.data_cities.api.entity.CitiesResponse
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType

class CityMarkerFactory {

    /**
     * Only MapType.LARGE_PIN gives the bubble style with pinAnchor. Any other type, including
     * null, gives the plain marker anchored at its centre (0.5, 0.5).
     */
    fun createCityMarker(
        response: CitiesResponse.City,
        cityType: MapType?
    ): CityMarker = CityMarker(
        id = response.id.orEmpty(),
        latitude = response.location?.lat ?: 0.0,
        longitude = response.location?.lng ?: 0.0,
        markerType = if (cityType == MapType.LARGE_PIN) {
            CityMarkerType.CITY_BUBBLE_AVAILABLE
        } else {
            CityMarkerType.CITY_MARKER_AVAILABLE
        },
        altText = response.name.orEmpty(),
        cityId = cityType?.name.orEmpty(),
        markerId = "${response.id}_city_marker",
        anchor = if (cityType == MapType.LARGE_PIN) pinAnchor else MarkerAnchor(0.5f, 0.5f)
    )

    private companion object {
        // The anchor sits lower than centre (0.85 of the height), so the bubble's tip, not its
        // middle, rests on the city's coordinates.
        val pinAnchor = MarkerAnchor(
            xAnchor = 0.5f,
            yAnchor = 0.85f,
        )
    }
}
