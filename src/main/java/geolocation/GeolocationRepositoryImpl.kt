/*
 * Resolves the user's city and country by reading coordinates from the device, falling back to the
 * last stored coordinates, and asking the payment settings gateway to resolve them. The result is
 * saved to preferences. Later calls return the saved value unless a refresh is forced or the last
 * successful lookup used fallback coordinates.
 */
package geolocation

import api.result.ApiResult
import app.data.AppPreferences
import app.geo2.LocationProvider
import geo.location.GeoLocationProvider
import payment.PaymentSettingsApi
import ru.altavan.core_datastore.api.entity.GeoLocation
import ru.altavan.core_location.api.entity.MapCoordinates

class GeolocationRepositoryImpl(
    private val gatewayClientRepository: PaymentSettingsApi,
    private val geolocationManager: LocationProvider,
    private val dataStoreRepository: AppPreferences,
) : GeoLocationProvider {

    /**
     * Set only after a successful lookup. While true, every getGeoLocation call skips the saved
     * value and tries the device again.
     */
    private var usingFallback = false

    override suspend fun getGeoLocation(forceUpdate: Boolean): GeoLocation? {
        return if (forceUpdate || usingFallback) {
            fetchLocation()
        } else {
            dataStoreRepository.getGeoLocation() ?: fetchLocation()
        }
    }

    /** Returns the current coordinates and whether they come from the stored fallback instead of the device. */
    private suspend fun fetchCoordinates(): Pair<MapCoordinates, Boolean> {
        val coordinates = geolocationManager.getCoordinates()
        // A null reading and DEFAULT_COORDINATES both count as no device fix, so the stored
        // last-known pair is used instead.
        return if (coordinates != null && coordinates != MapCoordinates.DEFAULT_COORDINATES) {
            coordinates to false
        } else {
            val (lat, lon) = dataStoreRepository.getLastKnownCoordinates()
            MapCoordinates(lat.toDouble(), lon.toDouble()) to true
        }
    }

    private suspend fun fetchLocation(): GeoLocation? {
        val (coordinates, isFallback) = fetchCoordinates()

        val geolocation = when (
            val response = gatewayClientRepository.getGeolocation(
                coordinates.latitude,
                coordinates.longitude,
            )
        ) {
            is ApiResult.ApiResultSuccess -> {
                // Assigned only on success, so a failed request keeps the previous fallback state.
                usingFallback = isFallback
                // Missing response fields become empty strings. defaultLocation can be true only
                // when the stored fallback coordinates equal DEFAULT_COORDINATES, because a device
                // default is rejected earlier.
                GeoLocation(
                    countryCode = response.data.countryCode.orEmpty(),
                    cityName = response.data.cityName.orEmpty(),
                    cityNameEng = response.data.cityNameEng.orEmpty(),
                    placeCode = response.data.placeCode.orEmpty(),
                    defaultLocation = coordinates == MapCoordinates.DEFAULT_COORDINATES,
                )
            }

            is ApiResult.ApiResultError -> null
        }

        // Only successful results are saved. On error null is returned and the stored location
        // stays as it was.
        geolocation?.let { dataStoreRepository.saveGeoLocation(it) }
        return geolocation
    }
}
