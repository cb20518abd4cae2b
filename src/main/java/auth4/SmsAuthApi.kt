/*
 * Declares the suspend contract for phone-number sign-in: asking for an SMS code, then exchanging
 * it for an auth response.
 */
package auth4

import api.result.ApiResult
import ru.altavan.data_sms_auth.api.entity.AuthResponse
import ru.altavan.data_sms_auth.api.entity.SmsResponse

interface SmsAuthApi {

    suspend fun signIn(
        phone: String,
        smsCode: String,
        clientId: String,
        clientSecret: String
    ): ApiResult<AuthResponse>

    /**
     * The captcha token is nullable, so a code request may be sent without one.
     */
    suspend fun requestSmsCode(phone: String, hCaptchaToken: String?): ApiResult<SmsResponse>

}
