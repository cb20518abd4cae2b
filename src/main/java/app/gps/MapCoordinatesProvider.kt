/*
 * Single-method interface returning map coordinates, which may be null.
 */
package app.gps

import ru.altavan.core_location.api.entity.MapCoordinates

interface MapCoordinatesProvider {
    fun getMapCoordinates(): MapCoordinates?
}
