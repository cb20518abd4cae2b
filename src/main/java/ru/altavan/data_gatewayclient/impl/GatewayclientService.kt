/*
 * Retrofit calls to the gateway client API. They cover a geolocation lookup, web-view settings for
 * several card providers, sending push and attribution device data, and reading acquiring
 * settings. Every path starts with a slash, so Retrofit resolves it against the host root and
 * drops any path part of the base URL. The send methods return nothing, so they only complete or
 * throw.
 */
package ru.altavan.data_gatewayclient.impl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.altavan.data_gatewayclient.api.entity.AcquiringResponse
import ru.altavan.data_gatewayclient.api.entity.AppsFlyerDataRequest
import ru.altavan.data_gatewayclient.api.entity.BePaidSettingsResponse
import ru.altavan.data_gatewayclient.api.entity.WeldazaSettingsRequest
import ru.altavan.data_gatewayclient.api.entity.EcompaySettingsResponse
import ru.altavan.data_gatewayclient.api.entity.GeolocationResponse
import ru.altavan.data_gatewayclient.api.entity.PushTokenRequest
import ru.altavan.data_gatewayclient.api.entity.PushWooshDataRequest
import ru.altavan.data_gatewayclient.api.entity.PrirotecWebViewResponse

interface GatewayclientService {

    @GET("/gatewayclient/api/v1/location/geolocation")
    suspend fun getGeolocation(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
    ): GeolocationResponse

    /**
     * Posts the WeldazaSettingsRequest body to the weldaza web-view endpoint and reads the reply
     * as an EcompaySettingsResponse.
     */
    @POST("/gatewayclient/api/v1/weldaza/webview")
    suspend fun getEcompaySettings(@Body request: WeldazaSettingsRequest): EcompaySettingsResponse

    @POST("/gatewayclient/api/v1/bepaid/addcard/webview")
    suspend fun getBePaidSettings(): BePaidSettingsResponse

    /**
     * Both values travel as query parameters even though this is a POST; a null url is omitted
     * from the query string.
     */
    @POST("/gatewayclient/api/v1/prirotec/addcard/webview")
    suspend fun getPrirotecWebViewUrl(
        @Query("cardPayType") cardPayType: String,
        @Query("url") url: String?,
    ): PrirotecWebViewResponse

    @POST("/gatewayclient/api/v1/devices/my/token")
    suspend fun sendMessagingToken(
        @Body pushTokenRequest: PushTokenRequest,
    )

    @POST("/gatewayclient/api/v1/pushwoosh/devices")
    suspend fun sendPushWooshData(@Body pushWooshDataRequest: PushWooshDataRequest)

    @POST("/gatewayclient/api/v1/appsflyer/devices")
    suspend fun sendAppsFlyerData(@Body appsFlyerDataRequest: AppsFlyerDataRequest)

    /**
     * A null countryCode or cityName is omitted from the query, while priorityAcquiring is
     * required and sent as text from Retrofit's string conversion.
     */
    @GET("/gatewayclient/api/v1/payment/acquiring_settings")
    suspend fun getAcquiring(
        @Query("countryCode") countryCode: String?,
        @Query("cityName") cityName: String?,
        @Query("priorityAcquiring") priorityAcquiring: AcquiringResponse.Acquiring,
    ): AcquiringResponse
}
