/*
 * Declares the Retrofit endpoints for fetching power bank activities and placing an order. These
 * paths have no leading slash, so they resolve relative to the base URL's path.
 */
package ru.altavan.data_pb_ordering.impl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import ru.altavan.data_pb_ordering.api.entity.PbActivitiesResponse
import ru.altavan.data_pb_ordering.api.entity.PbOrderRequestBody
import ru.altavan.data_pb_ordering.api.entity.PbOrderResponse

public interface OrderingPbService {

    @GET("api/powerbank/v1/activity")
    public suspend fun getActivities(): PbActivitiesResponse

    @POST("api/powerbank/v1/order/make")
    public suspend fun makeOrder(
        @Body bodyOrder: PbOrderRequestBody
    ): PbOrderResponse
}
