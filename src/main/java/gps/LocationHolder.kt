/*
 * Keeps the last coordinates passed to setCoordinates and returns them as the map coordinates,
 * starting from the constructor value, null by default.
 */
package gps

import app.gps.MapCoordinatesProvider
import ru.altavan.core_location.api.entity.MapCoordinates

class LocationHolder(private var location: MapCoordinates? = null) : MapCoordinatesProvider {

    override fun getMapCoordinates(): MapCoordinates? {
        return location
    }

    fun setCoordinates(coordinates: MapCoordinates?) {
        this.location = coordinates
    }
}
