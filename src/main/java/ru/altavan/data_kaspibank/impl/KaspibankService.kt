/*
 * Declares a Retrofit call that fetches a payment redirect response for a phone number.
 */
package ru.altavan.data_kaspibank.impl

import retrofit2.http.GET
import retrofit2.http.Query
import ru.altavan.data_kaspibank.api.entity.PaymentRedirectResponse

interface KaspibankService {

    /**
     * The phone number is sent as the phoneNumber query parameter. Because this is a suspend
     * function returning the body type, a non-2xx reply throws instead of returning.
     */
    @GET("api/Payment/redirect")
    suspend fun getPaymentRedirectUrl(
        @Query("phoneNumber") phoneNumber: String
    ): PaymentRedirectResponse

}
