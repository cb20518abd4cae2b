/*
 * Declares Retrofit suspend calls for zone data: general, low-speed, use and rent zones, plus
 * single parkings. Rent zones can be fetched by city or by coordinates, and both calls return the
 * same RentZonesResponse type.
 */
package ru.altavan.data_zones.impl

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.altavan.data_zones.api.entity.GeneralZoneDetailsResponse
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.data_zones.api.entity.LowSpeedZoneDetailsResponse
import ru.altavan.data_zones.api.entity.ParkingResponse
import ru.altavan.data_zones.api.entity.RentZonesResponse
import ru.altavan.data_zones.api.entity.UseZonesResponse

interface ZonesService {
    @GET("api/v5/zones/general")
    suspend fun getGeneralZones(
        @Query("rentZoneId") rentZoneId: String
    ): GeneralZonesResponse

    /**
     * withEBikes is sent as true unless the caller passes false.
     */
    @GET("api/v1/parkings/{id}")
    suspend fun getParkingById(
        @Path("id") id: String,
        @Query("withEBikes") withEBikes: Boolean = true
    ): ParkingResponse

    @GET("api/v2/zones/general/{id}")
    suspend fun getGeneralZoneDetails(
        @Path("id") id: String
    ): GeneralZoneDetailsResponse

    @GET("api/v3/zones/lowspeed/{id}")
    suspend fun getLowSpeedZoneDetails(
        @Path("id") id: String
    ): LowSpeedZoneDetailsResponse

    /**
     * Both availableCityTypes values are fixed in the URL, so this argument-free call always asks
     * for available and frozen entries together.
     */
    @GET("api/v3/zones/uses?availableCityTypes=available&availableCityTypes=frozen")
    suspend fun getUseZones(): UseZonesResponse

    /**
     * The useZoneId argument is sent under the cityId query name.
     */
    @GET("api/v3/zones/rent")
    suspend fun getRentZonesByCityId(
        @Query("cityId") useZoneId: String
    ): RentZonesResponse

    @GET("api/v2/zones/rentzones")
    suspend fun getRentZonesByCoordinates(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): RentZonesResponse
}
