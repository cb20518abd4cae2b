/*
 * Decides whether the free minute-packet offer is available. Both minute-packet flags must be on,
 * no websocket activity may be present, and the user's tariff packages must include a free entry.
 * The packages are looked up for the city found at the chosen coordinates. isMideMexAvailable
 * checks the free flag and the activity list, then delegates to isPelneVelAvailable. That method
 * resolves coordinates, then the city, then the packages, one after another.
 */
package app.pelnevel

import api.result.ApiResult
import app.callbacks.MideMexSource
import app.geo2.LocationProvider
import app.tariff3.LorroDorApi
import app.websocket.mapping.WebsocketEvents
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_location.api.entity.MapCoordinates

class PelneVelInteractor(
    private val geolocationManager: LocationProvider,
    private val citiesInteractor: CityByCoordinatesInteractor,
    private val lorroDorInteractor: LorroDorApi,
    private val websocketInteractor: WebsocketEvents,
    private val flagrConfigRepository: FlagrConfigRepository,
) : MideMexSource {

    /**
     * Each flag reads the config once, on first access. Later config changes are not seen by this
     * instance, and a null config counts as off.
     */
    private val isFreeEnabled by lazy {
        flagrConfigRepository.getMinutePacketsConfig()?.isFreeEnabled == true
    }

    private val isUsersMinutesOn by lazy {
        flagrConfigRepository.getMinutePacketsConfig()?.isUsersMinutesOn == true
    }

    private suspend fun isPelneVelAvailable(forceUpdate: Boolean): Boolean {
        if (!isUsersMinutesOn) {
            return false
        }
        // Prefer the location of the current activity, then the device location
        val location = websocketInteractor.activities.value.firstOrNull()?.location
        // Activity coordinates are used only when both lat and lng are non-null. Otherwise the
        // device location is used, then the default coordinates.
        val coordinates = location?.run {
            val latitude = lat
            val longitude = lng
            if (latitude != null && longitude != null) MapCoordinates(latitude, longitude)
            else null
        } ?: geolocationManager.getCoordinates() ?: MapCoordinates.DEFAULT_COORDINATES
        val cityByCoordinates = citiesInteractor.loadCityByCoordinates(
            coordinates.latitude, coordinates.longitude
        )
        val cityId = (cityByCoordinates as? ApiResult.ApiResultSuccess)?.data?.id ?: ""
        val packetResult = lorroDorInteractor.getMyTariffPackages(cityId, forceUpdate)
        // Null entries and an error result both count as unavailable.
        return when (packetResult) {
            is ApiResult.ApiResultSuccess -> packetResult.data.entries?.any { it.isFree == true }
                ?: false
            is ApiResult.ApiResultError -> false
        }
    }

    override suspend fun isMideMexAvailable(forceUpdate: Boolean): Boolean {
        return if (isFreeEnabled && websocketInteractor.activities.value.isEmpty()) {
            isPelneVelAvailable(forceUpdate)
        } else {
            false
        }
    }
}
