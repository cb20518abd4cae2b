/*
 * Declares two Retrofit calls: a form-encoded token request, and a social sign-in request that
 * posts a JSON-style body object.
 */
package ru.altavan.data_libverify_auth.impl

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.altavan.data_libverify_auth.api.entity.LibverifySocialResponse
import ru.altavan.data_libverify_auth.impl.entity.AuthResponse
import ru.altavan.data_libverify_auth.impl.entity.SocialRequestBody

interface LibverifyAuthService {

    /**
     * Each map entry becomes one URL-encoded form field. The caller builds the whole set of
     * fields, since none are fixed here.
     */
    @FormUrlEncoded
    @POST("api/v1/connect/token")
    suspend fun auth(
        @FieldMap map: Map<String, String>
    ): AuthResponse


    /**
     * The request object is serialized by whatever converter the Retrofit instance uses.
     */
    @POST("api/v2/mobile/social")
    suspend fun socialAuth(@Body body: SocialRequestBody): LibverifySocialResponse
}
