/*
 * Immutable map screen state; the provider and current coordinates both default to null.
 */
package app.map5

import app.map.model.MapProvider
import ru.altavan.core_location.api.entity.MapCoordinates

data class MapState2(
    val mapState: MapProvider? = null,
    val currentLocation: MapCoordinates? = null
) {
    /**
     * Prints the name MapState rather than MapState2.
     */
    override fun toString(): String =
        "MapState(mapState=$mapState, currentLocation=$currentLocation)"
}
