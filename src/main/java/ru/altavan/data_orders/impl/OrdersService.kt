/*
 * Retrofit contract for the orders backend, with paths relative to the configured base URL. Every
 * call is a suspend GET whose JSON body becomes a response model, except the insurance PDF, which
 * is returned as a raw body.
 */
package ru.altavan.data_orders.impl

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import ru.altavan.data_orders.api.entity.response.InsuranceProviderResponse
import ru.altavan.data_orders.api.entity.response.OrderPaymentInfoResponse
import ru.altavan.data_orders.api.entity.response.OrderReceiptsResponse
import ru.altavan.data_orders.api.entity.response.OrderResponse
import ru.altavan.data_orders.api.entity.response.OrdersPageResponse

interface OrdersService {
    /**
     * cPage and iOnPage are sent as query parameters for paging, and order is passed through
     * unchanged as a string.
     */
    @GET("api/v1/orders/my")
    suspend fun getOrders (
        @Query("cPage") cPage: Int,
        @Query("iOnPage") iOnPage: Int,
        @Query("order") order: String
    ): OrdersPageResponse

    @GET("api/v1/orders/my/{orderId}")
    suspend fun getOrder (
        @Path("orderId") orderId: String,
    ): OrderResponse

    @GET("api/v1/orderinfo/{orderId}/info")
    suspend fun getOrderPaymentInfo(
        @Path("orderId") orderId: String
    ): OrderPaymentInfoResponse

    @GET("api/v1/paymentinfo/{id}/receipts")
    suspend fun getReceiptsForRide(
        @Path("id") id: String
    ): OrderReceiptsResponse

    @GET("api/v2/insurance/by_order/{orderId}")
    suspend fun getInsuranceProvider(
        @Path("orderId") id: String
    ): InsuranceProviderResponse

    @GET("api/v1/insurance/{orderId}")
    @Streaming
    suspend fun getInsurancePdf(
            @Path("orderId") id: String
    ): ResponseBody

}
