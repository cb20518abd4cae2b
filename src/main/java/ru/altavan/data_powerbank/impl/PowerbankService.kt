/*
 * Declares Retrofit GET calls for powerbank data: the model list, one station by identifier, and
 * station lookups around a latitude and longitude within a radius in meters. Every argument goes
 * into the query string, and paths resolve under the base URL's path.
 */
package ru.altavan.data_powerbank.impl

import retrofit2.http.GET
import retrofit2.http.Query

import ru.altavan.data_powerbank.api.entity.NearestSollaTraResponse
import ru.altavan.data_powerbank.api.entity.SollaTraModelResponse
import ru.altavan.data_powerbank.api.entity.PbStationsResponse
import ru.altavan.data_powerbank.api.entity.PowerStationResponse

interface PowerbankService {
    @GET("api/powerbank/v1/models")
    suspend fun getSollaTraModels(): SollaTraModelResponse

    @GET("api/powerbank/v1/station")
    suspend fun getPowerStationById(@Query("identifier") identifier: String): PowerStationResponse

    @GET("api/powerbank/v1/nearest")
    suspend fun getNearestSollaTra(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("radiusbymeters") radius: Double,
    ): NearestSollaTraResponse

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing a null modelId sends
     * no modelId at all.
     */
    @GET("api/powerbank/v1/stations")
    suspend fun getPowerStations(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("modelId") modelId: String?,
        @Query("radiusbymeters") radius: Double,
    ): PbStationsResponse
}
