/*
 * Declares a Retrofit interface of suspend HTTP calls that load vehicle data by identifier, by map
 * area, by polygon or by tracker. Retrofit builds the implementation, and each JSON reply is
 * mapped onto the declared response type.
 */
package ru.altavan.data_transport.impl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.altavan.data_transport.api.entity.IdentifierResponse
import ru.altavan.data_transport.api.entity.MapFreeTransportsResponse
import ru.altavan.data_transport.api.entity.PolygonTransportsResponse
import ru.altavan.data_transport.api.entity.VehicleResponse
import ru.altavan.data_transport.impl.entity.TransportsByPolygonRequest

interface TransportService {

    /**
     * A null isQrCode or referralCode drops that query parameter from the URL. withEBikes is sent
     * as true unless the caller passes false.
     */
    @GET("api/v3/transports/{transportId}")
    suspend fun getTransport(
        @Path("transportId") transportId: String,
        @Query("isQrCode") isQrCode: Boolean? = null,
        @Query("referral") referralCode: String? = null,
        @Query("withEBikes") withEBikes: Boolean = true
    ): VehicleResponse

    /**
     * The area is a centre point with a radius in metres plus the map zoom. If omitted,
     * useBluetooth is sent as false and withEBikes as true.
     */
    @GET("api/v6/transports")
    suspend fun getMapFreeTransports(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("radiusByMeters") radiusByMeters: Double,
        @Query("useBluetooth") useBluetooth: Boolean = false,
        @Query("zoom") zoom: Int,
        @Query("includeEmptyParkings") includeEmptyParkings: Boolean,
        @Query("withEBikes") withEBikes: Boolean = true
    ): MapFreeTransportsResponse

    @POST("api/v6/transports/polygon")
    suspend fun getTransportsByPolygon(
        @Body transportsByPolygonRequest: TransportsByPolygonRequest
    ): PolygonTransportsResponse

    /**
     * The leading slash makes Retrofit resolve this path from the host root and ignore any path in
     * the base URL, unlike the other endpoints here.
     */
    @GET("/gatewayclient/api/v1/bikes/bytracker/{trackerId}/identifier")
    suspend fun getIdentifierByTrackerId(
        @Path("trackerId") trackerId: String
    ): IdentifierResponse
}
