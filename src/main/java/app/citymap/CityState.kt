package app.citymap

import markers.CityMarker

/**
 * Starts with no markers until the first zone load completes.
 */
data class CityState(
    val markers: List<CityMarker> = emptyList()
)
