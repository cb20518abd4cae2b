/*
 * Declares Retrofit calls for PIX payments: create one, check its status by internal id, list
 * recent ones, and read or replace the user's PIX profile data. Paths have no leading slash, so
 * they resolve under the base URL's own path.
 */
package ru.altavan.data_pix_payment.impl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse
import ru.altavan.data_pix_payment.api.entity.PixPaymentsRequestBody
import ru.altavan.data_pix_payment.api.entity.PixUserInfo

interface PixPaymentService {
    @GET("api/v1/pix/check-status/{internalId}")
    suspend fun checkStatus(@Path("internalId") internalId: String): PixPaymentResponse

    @GET("api/v1/pix/get-last-payments")
    suspend fun getLastPayments(): List<PixPaymentResponse>

    @POST("api/v1/pix/create")
    suspend fun create(@Body body: PixPaymentsRequestBody): PixPaymentResponse

    @GET("api/v1/profile/get-pix-info")
    suspend fun getPixCustomerInfo(): PixUserInfo

    /**
     * Returns Unit, so any response body is discarded and only success or an HTTP error matters to
     * callers.
     */
    @PUT("api/v1/profile/update-pix-info")
    suspend fun putPixCustomerInfo(@Body body: PixUserInfo)
}
