package app.geo2

import ru.altavan.core_location.api.entity.MapCoordinates

interface LocationProvider {

    /**
     * Returns null when no position is known.
     */
    suspend fun getCoordinates(): MapCoordinates?
}
