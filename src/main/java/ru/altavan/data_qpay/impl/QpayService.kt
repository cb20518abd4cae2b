/*
 * Declares two Retrofit calls for Qpay: post a payment request to the links endpoint, then check a
 * payment's status with its internal id in the path.
 */
package ru.altavan.data_qpay.impl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import ru.altavan.data_qpay.api.entity.QpayPaymentRequestBody
import ru.altavan.data_qpay.api.entity.QpayPaymentResponse
import ru.altavan.data_qpay.api.entity.QpayStatusResponse

interface QpayService {
    @POST("api/v1/qpay/links")
    suspend fun getPaymentRedirectUrl(@Body body: QpayPaymentRequestBody): QpayPaymentResponse

    @GET("api/v1/qpay/check-status/{internalId}")
    suspend fun checkPaymentStatus(@Path("internalId") internalId: String): QpayStatusResponse
}
