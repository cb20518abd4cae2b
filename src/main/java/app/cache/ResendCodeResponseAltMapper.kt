/*
 * Converts a ResendCodeResponse into a ResendCodeResult by delegating to toResendCodeResult, the
 * same call that ResendCodeResponseMapper makes.
 */
package app.cache

import app.auth6.ResendCodeResult
import app.mapper.toResendCodeResult
import resendcode.ResendCodeResponse

/**
 * Mapper for ResendCode response conversion
 */
internal object ResendCodeResponseAltMapper : (ResendCodeResponse) -> ResendCodeResult {
    override fun invoke(response: ResendCodeResponse): ResendCodeResult = response.toResendCodeResult()
}
