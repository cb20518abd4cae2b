/*
 * Wraps OrderingApi for ride actions. Each suspend method forwards its arguments to exactly one
 * repository call and returns that call's ApiResult unchanged. No state is held, so calls do not
 * depend on each other's order. Several method names differ from the repository method they call,
 * so callers should go by the call shown in each body.
 */
package activity

import api.result.ApiResult
import app.ordering3.OrderingApi
import ru.altavan.data_ordering.api.entity.BookingResponse
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity

class OrderingFacade(
    private val orderingRepository: OrderingApi
) {
    /**
     * Accuracy may be null and is passed through as given.
     */
    suspend fun checkRentFinishAllowance(
        identifier: String,
        latitude: Double,
        longitude: Double,
        accuracy: Float?
    ): ApiResult<RentFinishAllowEntity> = orderingRepository.getRentFinishAllow(identifier, latitude, longitude, accuracy)

    suspend fun bookScooter(
        id: String,
        latitude: Double,
        longitude: Double
    ): ApiResult<BookingResponse> = orderingRepository.bookBike(
        id = id,
        latitude = latitude,
        longitude = longitude
    )

    /**
     * Calls startRide with qrScanned fixed to false.
     */
    suspend fun reserveScooter(
        scooterIdentifier: String,
        userCoordinates: MapCoordinatesModel
    ): ApiResult<Unit> = orderingRepository.startRide(
        id = scooterIdentifier,
        location = userCoordinates,
        qrScanned = false
    )

    /**
     * Sends only the id, through cancelBooking.
     */
    suspend fun finishRent(id: String): ApiResult<Unit> = orderingRepository.cancelBooking(id)

    /**
     * Calls scanUnlock with qrScanned fixed to false.
     */
    suspend fun parkScooter(
        scooterIdentifier: String,
        userCoordinates: MapCoordinatesModel
    ): ApiResult<Unit> = orderingRepository.scanUnlock(
        id = scooterIdentifier,
        location = userCoordinates,
        qrScanned = false
    )
}
