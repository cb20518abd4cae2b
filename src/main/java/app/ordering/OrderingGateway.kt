/*
 * Forwards ride ordering actions to OrderingApi and returns each ApiResult unchanged, without
 * adding any logic of its own. Several methods call repository functions under different names:
 * lockScooter calls pauseRent, and unlockScooter calls cancelOrder. Likewise, sendUserLocation
 * calls scanUnlock and sendScooterLocation calls startRide, both with a fixed false flag.
 */
package app.ordering

import api.result.ApiResult
import app.ordering3.OrderingApi
import ru.altavan.data_ordering.api.entity.BookingResponse
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_ordering.api.entity.RentCostResponse
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity

class OrderingGateway(
    private val orderingRepository: OrderingApi,
) {

    suspend fun createBooking(id: String, latitude: Double, longitude: Double): ApiResult<BookingResponse> =
        orderingRepository.bookBike(id, latitude, longitude)

    suspend fun cancelBooking(id: String): ApiResult<Unit> = orderingRepository.cancelBooking(id)

    suspend fun lockScooter(scooterIdentifier: String): ApiResult<Unit> =
        orderingRepository.pauseRent(scooterIdentifier)

    /**
     * The third argument to scanUnlock is always false from this method.
     */
    suspend fun sendUserLocation(scooterIdentifier: String, userCoordinates: MapCoordinatesModel): ApiResult<Unit> =
        orderingRepository.scanUnlock(scooterIdentifier, userCoordinates, false)

    /**
     * Accuracy is optional and passed through as null when unknown.
     */
    suspend fun checkRentFinishAllowed(
        identifier: String,
        latitude: Double,
        longitude: Double,
        accuracy: Float?
    ): ApiResult<RentFinishAllowEntity> =
        orderingRepository.getRentFinishAllow(identifier, latitude, longitude, accuracy)

    suspend fun getRentCost(identifier: String, latitude: Double, longitude: Double): ApiResult<RentCostResponse> =
        orderingRepository.getRentCost(identifier, latitude, longitude)

    suspend fun unlockScooter(scooterIdentifier: String): ApiResult<Unit> =
        orderingRepository.cancelOrder(scooterIdentifier)

    /**
     * The third argument to startRide is always false from this method.
     */
    suspend fun sendScooterLocation(scooterIdentifier: String, userCoordinates: MapCoordinatesModel): ApiResult<Unit> =
        orderingRepository.startRide(scooterIdentifier, userCoordinates, false)
}
