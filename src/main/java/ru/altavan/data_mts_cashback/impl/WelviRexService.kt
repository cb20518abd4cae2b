/*
 * Retrofit calls that pay with cashback and read the cashback balance. Both paths lack a leading
 * slash, so Retrofit resolves them against the base URL's path rather than its host root.
 */
package ru.altavan.data_mts_cashback.impl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.altavan.data_mts_cashback.api.entity.WelviRexBalanceResponse
import ru.altavan.data_mts_cashback.api.entity.WelviRexPayRequestBody
import ru.altavan.data_mts_cashback.api.entity.WelviRexPayResponse

interface WelviRexService {
    @POST("api/payment/cashback-pay")
    suspend fun cashbackPay(@Body params: WelviRexPayRequestBody): WelviRexPayResponse

    @GET("api/payment/cashback-balance")
    suspend fun getCashbackBalance(): WelviRexBalanceResponse
}
