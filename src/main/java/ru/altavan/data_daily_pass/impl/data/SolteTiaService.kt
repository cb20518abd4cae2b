/*
 * Retrofit calls for daily passes. One fetches the passes on offer in a city, one fetches the
 * passes the user already holds, and one buys a pass by posting a SolteTiaBuyRequest body.
 */
package ru.altavan.data_daily_pass.impl.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.altavan.data_daily_pass.api.entity.request.SolteTiaBuyRequest
import ru.altavan.data_daily_pass.api.entity.response.AvailableDailyPassesResponse
import ru.altavan.data_daily_pass.api.entity.response.SolteTiaBuyResponse
import ru.altavan.data_daily_pass.api.entity.response.MyDailyPassesResponse

interface SolteTiaService {

    /**
     * When cityId is null, Retrofit drops the parameter and the request is sent without any
     * cityId.
     */
    @GET("api/v1/dailyPass/available")
    suspend fun getAvailableDailyPasses(@Query("cityId") cityId: String?): AvailableDailyPassesResponse

    @GET("api/v1/CustomerDailyPass/my")
    suspend fun getMyDailyPasses(): MyDailyPassesResponse

    @POST("api/v1/CustomerDailyPass/buy")
    suspend fun buySolteTia(@Body body: SolteTiaBuyRequest): SolteTiaBuyResponse
}
