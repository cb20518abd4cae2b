/*
 * Ends or cancels rentals through OrderingApi and picks the end-rental endpoint from a remote
 * flag. After a successful finish, endScooterOrder may save a fallback location. That location is
 * the first usable point from the returned order, and it is saved only when the device has no
 * usable location of its own.
 */
package app.order

import api.result.ApiResult
import api.result.onSuccess
import app.data.AppPreferences
import app.geo2.LocationProvider
import app.ordering3.OrderingApi
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.data_ordering.api.entity.FinishOrderResponse
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel

class FinishOrderUseCase(
    private val orderingRepository: OrderingApi,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val geolocationManager: LocationProvider,
    private val dataStoreRepository: AppPreferences
) {

    /**
     * Forwards the identifier and coordinates to scanUnlock with a fixed false third argument and
     * returns its ApiResult.
     */
    suspend fun endOrder(
        scooterIdentifier: String,
        userCoordinates: MapCoordinatesModel
    ): ApiResult<Unit> = orderingRepository.scanUnlock(scooterIdentifier, userCoordinates, false)

    suspend fun endScooterOrder(identifier: String, userCoordinates: MapCoordinatesModel) =
        if (flagrConfigRepository.getNewOrderEndingMethodConfiguration().isEnabled == true) {
            orderingRepository.checkFinishRent(identifier, userCoordinates)
        } else {
            orderingRepository.finishRent(identifier, userCoordinates)
        }.onSuccess { finishOrderResponse ->
            finishOrderAndSendLocation(finishOrderResponse)
        }

    suspend fun finishOrderStatus(identifier: String) = orderingRepository.cancelOrder(identifier)

    private suspend fun finishOrderAndSendLocation(finishOrderResponse: FinishOrderResponse) {
        // Candidates in priority order are the transport's end location, the last track point, the
        // customer location and the start location. The result is null if the order is null or
        // none of them is valid.
        val endRentCoords = finishOrderResponse.order?.let { order ->
            listOfNotNull(
                order.endTransportLocation?.toMapCoordinates(),
                order.track?.lastOrNull()?.toMapCoordinates(),
                order.customerLocation?.toMapCoordinates(),
                order.startLocation?.toMapCoordinates(),
            ).firstOrNull { it.isValidCoordinates() }
        }

        // The end-of-rent location is stored only when no usable user location is known
        val userCoords = geolocationManager.getCoordinates()
        // Returns early only when the user coordinates fully equal DEFAULT_COORDINATES or are
        // present.
        if (userCoords != null && userCoords != MapCoordinates.DEFAULT_COORDINATES) return
        if (endRentCoords != null) {
            dataStoreRepository.saveLocation(endRentCoords.latitude, endRentCoords.longitude)
        }
    }

    private fun MapCoordinatesModel.toMapCoordinates() =
        MapCoordinates(latitude, longitude)

    /**
     * Both fields must differ from the default, so a point whose latitude alone matches the
     * default is rejected.
     */
    private fun MapCoordinates.isValidCoordinates() =
        this.latitude != MapCoordinates.DEFAULT_COORDINATES.latitude &&
                this.longitude != MapCoordinates.DEFAULT_COORDINATES.longitude
}
