/*
 * Immutable map screen state holding the loaded markers, which start empty.
 */
package app.citymap

import marker.CityMarker

data class CityState(
    val markers: List<CityMarker> = emptyList()
)
