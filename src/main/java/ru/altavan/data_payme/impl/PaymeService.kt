/*
 * Retrofit interface for the Payme endpoints, with one suspending POST that creates a payment
 * redirect URL and another that checks a payment's status. Each call sends its request body and
 * returns the parsed response.
 */
package ru.altavan.data_payme.impl

import retrofit2.http.Body
import retrofit2.http.POST
import ru.altavan.data_payme.api.entity.PaymePaymentRequestBody
import ru.altavan.data_payme.api.entity.PaymePaymentResponse
import ru.altavan.data_payme.api.entity.PaymeStatusRequestBody
import ru.altavan.data_payme.api.entity.PaymeStatusResponse

interface PaymeService {

    @POST("api/v1/payme/create-payment-url")
    suspend fun getPaymentRedirectUrl(
        @Body body: PaymePaymentRequestBody,
    ): PaymePaymentResponse

    @POST("api/v1/payme/check-payment")
    suspend fun checkPaymentStatus(
        @Body body: PaymeStatusRequestBody,
    ): PaymeStatusResponse

}
