/*
 * Declares the client HTTP API for subscriptions: listing the subscriptions available for a brand,
 * buying, cancelling, renewing, changing the period, and checking or applying a freeze offer. Each
 * route and parameter comes from Retrofit annotations, and every call is a suspend function, so it
 * must be called from a coroutine.
 */
package ru.altavan.data_subscription.impl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.altavan.data_subscription.api.entity.request.ChangeSubscriptionPeriodRequestBody
import ru.altavan.data_subscription.api.entity.request.PlusBuyRequestBody
import ru.altavan.data_subscription.api.entity.request.PlusCancelRequest
import ru.altavan.data_subscription.api.entity.request.PlusRenewRequestBody
import ru.altavan.data_subscription.api.entity.response.CanFreezeSubscriptionResponse
import ru.altavan.data_subscription.api.entity.response.PlusCancelResponse
import ru.altavan.data_subscription.api.entity.response.SubscribeAvailableResponse

interface SubscriptionService {

    /**
     * The brand is sent as the brand query parameter.
     */
    @GET("/gatewayclient/api/v1/subscriptions/available")
    suspend fun getAvailableSubscriptions(
        @Query("brand") brand: String
    ): SubscribeAvailableResponse

    /**
     * No response body is read here, so a normal return is the only sign of success.
     */
    @POST("/gatewayclient/api/v1/subscriptions/buy")
    suspend fun buySubscription(@Body body: PlusBuyRequestBody)

    @POST("/gatewayclient/api/v1/subscriptions/cancel")
    suspend fun cancelSubscription(@Body body: PlusCancelRequest): PlusCancelResponse

    @POST("/gatewayclient/api/v1/subscriptions/renew")
    suspend fun renewSubscription(@Body body: PlusRenewRequestBody)

    @POST("/gatewayclient/api/v1/subscriptions/change_period")
    suspend fun changeSubscriptionPeriod(@Body body: ChangeSubscriptionPeriodRequestBody)

    /**
     * The id fills the path segment and is URL-encoded, because encoded is not set.
     */
    @GET("/gatewayclient/api/v1/freeze/can_freeze/{subscriptionId}")
    suspend fun canFreezeSubscription(@Path("subscriptionId") subscriptionId: String): CanFreezeSubscriptionResponse

    @POST("/gatewayclient/api/v1/freeze/apply_offer/{subscriptionId}")
    suspend fun applyFreezeOffer(@Path("subscriptionId") subscriptionId: String)
}
