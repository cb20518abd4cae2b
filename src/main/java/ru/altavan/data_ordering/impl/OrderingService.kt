/*
 * Declares the ordering backend's HTTP endpoints as Retrofit suspend functions, each path relative
 * to the base URL of the Retrofit instance that builds the implementation. Callers invoke them
 * from coroutines. A non-2xx reply makes the call throw rather than return, and this includes the
 * functions that return nothing, whose response bodies are discarded.
 */
package ru.altavan.data_ordering.impl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.altavan.data_ordering.api.entity.ActivationCancelBody
import ru.altavan.data_ordering.api.entity.ActivitiesResponse
import ru.altavan.data_ordering.api.entity.AvailableUserProblemsResponse
import ru.altavan.data_ordering.api.entity.BookingRequest
import ru.altavan.data_ordering.api.entity.BookingResponse
import ru.altavan.data_ordering.api.entity.CancelBookRequest
import ru.altavan.data_ordering.api.entity.FinishOrderRequestBody
import ru.altavan.data_ordering.api.entity.FinishOrderResponse
import ru.altavan.data_ordering.api.entity.HappinessRequestBody
import ru.altavan.data_ordering.api.entity.OrderRequestBody
import ru.altavan.data_ordering.api.entity.RentCostResponse
import ru.altavan.data_ordering.api.entity.RentEndPhotoBody
import ru.altavan.data_ordering.api.entity.RentFinishAllowResponse
import ru.altavan.data_ordering.api.entity.UserProblemsReport

interface OrderingService {

    @POST("api/v1/userproblems")
    suspend fun sendUserProblemsReport(@Body userReport: UserProblemsReport)

    /**
     * Reading and posting user problems share one path and differ only by HTTP method.
     */
    @GET("api/v1/userproblems")
    suspend fun getUserProblems(): AvailableUserProblemsResponse

    @POST("api/v1/booking/make")
    suspend fun makeBooking(@Body body: BookingRequest): BookingResponse

    /**
     * makeOrder, waitOrder and continueOrder send the same body type to different actions and read
     * no reply.
     */
    @POST("api/v1/order/make")
    suspend fun makeOrder(@Body bodyOrder: OrderRequestBody)

    @POST("api/v1/order/wait")
    suspend fun waitOrder(@Body bodyOrder: OrderRequestBody)

    @POST("api/v1/order/resume")
    suspend fun continueOrder(@Body bodyOrder: OrderRequestBody)

    /**
     * Retrofit URL-encodes the identifier into its path segment, so a slash in it cannot add
     * segments.
     */
    @POST("api/v1/scooters/openlock/{identifier}")
    suspend fun openLock(@Path("identifier") identifier: String)

    @POST("api/v1/scooters/closelock/{identifier}")
    suspend fun closeLock(@Path("identifier") identifier: String)

    /**
     * Latitude and longitude are appended as query parameters, e.g.
     * ?latitude=55.75&longitude=37.62.
     */
    @GET("api/v1/order/verify/{identifier}")
    suspend fun getRentCost(
        @Path("identifier") identifier: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): RentCostResponse

    /**
     * This is the same request as getRentCost; only the type the reply body is converted into
     * differs.
     */
    @GET("api/v1/order/verify/{identifier}")
    suspend fun getActivatedRate(
        @Path("identifier") identifier: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): RentFinishAllowResponse

    @POST("api/v1/order/end")
    suspend fun finishOrder(@Body bodyOrder: FinishOrderRequestBody): FinishOrderResponse

    @POST("api/v1/rating")
    suspend fun sendHappinessCauses(@Body body: HappinessRequestBody)

    @GET("api/v2/activity")
    suspend fun getActivity(): ActivitiesResponse

    @POST("api/v1/booking/cancel")
    suspend fun cancelBooking(@Body body: CancelBookRequest)

    @POST("api/v1/order/cancel")
    suspend fun cancelActivation(@Body body: ActivationCancelBody)

    /**
     * This endpoint uses the v2 prefix, unlike most endpoints here, which use v1.
     */
    @POST("api/v2/order/photo")
    suspend fun sendRentEndPhoto(@Body body: RentEndPhotoBody)
}
