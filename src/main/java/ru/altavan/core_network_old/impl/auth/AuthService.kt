/*
 * Retrofit interface that posts caller-built form fields to obtain tokens as AuthResponse or log a
 * device out.
 */
package ru.altavan.core_network_old.impl.auth

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthService {

    @FormUrlEncoded
    @POST("api/v1/connect/token")
    suspend fun auth(@FieldMap params: Map<String, String>): AuthResponse

    @FormUrlEncoded
    @POST("api/v1/logout/device")
    suspend fun logOut(@FieldMap params: Map<String, String>)
}
