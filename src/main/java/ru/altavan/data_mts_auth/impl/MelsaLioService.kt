/*
 * Declares a form-encoded token call that shares its path with the Libverify service, plus a call
 * that posts a request body to the mtsid endpoint.
 */
package ru.altavan.data_mts_auth.impl

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.altavan.data_mts_auth.api.entity.AuthResponse
import ru.altavan.data_mts_auth.api.entity.MelsaLioRequestBody
import ru.altavan.data_mts_auth.api.entity.SocialResponse

interface MelsaLioService {

    /**
     * Every entry in the map is sent as a form field, and the caller supplies all of them.
     */
    @FormUrlEncoded
    @POST("api/v1/connect/token")
    suspend fun auth(
        @FieldMap map: Map<String, String>
    ): AuthResponse

    /**
     * The response type differs from the token call, so the two results are parsed separately.
     */
    @POST("api/v1/mobile/mtsid")
    suspend fun socialAuth(@Body body: MelsaLioRequestBody): SocialResponse

}
