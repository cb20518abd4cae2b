/*
 * Declares the suspend calls for the rental flow: booking, starting, pausing, parking, checking
 * and finishing a ride, plus cost lookups, problem reports and photo uploads. Each call wraps its
 * outcome in ApiResult, and calls that return no payload use ApiResult<Unit>.
 */
package app.ordering3

import api.result.ApiResult
import ru.altavan.data_ordering.api.entity.ActivitiesResponse
import ru.altavan.data_ordering.api.entity.AvailableUserProblemsResponse
import ru.altavan.data_ordering.api.entity.BookingResponse
import ru.altavan.data_ordering.api.entity.FinishOrderResponse
import ru.altavan.data_ordering.api.entity.Location
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_ordering.api.entity.OrderTransportResponse
import ru.altavan.data_ordering.api.entity.RentCostResponse
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity

/**
 * Network surface of the ordering domain; every call returns an [ApiResult].
 */
interface OrderingApi {

    suspend fun startRent(
        id: String,
        location: MapCoordinatesModel,
        qrScanned: Boolean,
        withInsurance: Boolean,
        rateId: String,
        referralCode: String,
        promoCode: String,
        isWelviRexTurnedOn: Boolean,
    ): ApiResult<OrderTransportResponse>

    suspend fun scanUnlock(id: String, location: MapCoordinatesModel, qrScanned: Boolean): ApiResult<Unit>

    suspend fun startRide(id: String, location: MapCoordinatesModel, qrScanned: Boolean): ApiResult<Unit>

    suspend fun pauseRent(identifier: String): ApiResult<Unit>

    suspend fun parkTransport(id: String, location: MapCoordinatesModel): ApiResult<Unit>

    suspend fun finishRent(identifier: String, userCoordinates: MapCoordinatesModel): ApiResult<FinishOrderResponse>

    /**
     * Takes the same parameters and returns the same FinishOrderResponse as finishRent, so both
     * results can be handled by one code path.
     */
    suspend fun checkFinishRent(identifier: String, userCoordinates: MapCoordinatesModel): ApiResult<FinishOrderResponse>

    suspend fun getRentCost(identifier: String, latitude: Double, longitude: Double): ApiResult<RentCostResponse>

    suspend fun cancelOrder(identifier: String): ApiResult<Unit>

    suspend fun getActivities(): ApiResult<ActivitiesResponse>

    suspend fun getAvailableProblems(): ApiResult<AvailableUserProblemsResponse>

    /**
     * Reasons are sent as a list of ids, while photos and audioComment are each passed as a single
     * String.
     */
    suspend fun reportProblem(
        transportNumber: String,
        comment: String,
        reasonIds: List<String>,
        location: Location,
        photos: String,
        audioComment: String,
    ): ApiResult<Unit>

    /**
     * The image is passed as a Base64 string, so callers must encode it before the call.
     */
    suspend fun uploadPhoto(orderId: String, imgDataBase64: String): ApiResult<Unit>

    /**
     * referralCode has a default and may be omitted; unlike startRent, the location is passed as
     * separate latitude and longitude.
     */
    suspend fun bookBike(id: String, latitude: Double, longitude: Double, referralCode: String = ""): ApiResult<BookingResponse>

    suspend fun cancelBooking(id: String): ApiResult<Unit>

    /**
     * accuracy is nullable, so a location fix without an accuracy estimate can still be sent.
     */
    suspend fun getRentFinishAllow(
        identifier: String,
        latitude: Double,
        longitude: Double,
        accuracy: Float?,
    ): ApiResult<RentFinishAllowEntity>
}
