/*
 * Suspending source of a GeoLocation, nullable; forceUpdate defaults to false.
 */
package geo.location

import ru.altavan.core_datastore.api.entity.GeoLocation

interface GeoLocationProvider {

    suspend fun getGeoLocation(forceUpdate: Boolean = false): GeoLocation?
}
