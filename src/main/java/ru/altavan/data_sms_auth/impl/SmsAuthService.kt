/*
 * Declares Retrofit calls for SMS login: request a code with a JSON body, then exchange form
 * fields for tokens. The second call sends each map entry as a URL-encoded form field.
 */
package ru.altavan.data_sms_auth.impl

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.altavan.data_sms_auth.api.entity.SmsResponse
import ru.altavan.data_sms_auth.impl.entity.AuthResponse
import ru.altavan.data_sms_auth.impl.entity.SmsCodeRequestBody

interface SmsAuthService {
    @POST("api/v2/mobile/code")
    suspend fun sendSms(@Body body: SmsCodeRequestBody): SmsResponse

    @FormUrlEncoded
    @POST("api/v1/connect/token")
    suspend fun auth(
        @FieldMap map: Map<String, String>
    ): AuthResponse
}
