/*
 * Converts a ResendCodeResponse into a ResendCodeResult by delegating to the toResendCodeResult
 * extension; the singleton keeps no state between calls.
 */
package app.cache

import app.auth6.ResendCodeResult
import app.mapper.toResendCodeResult
import resendcode.ResendCodeResponse

/**
 * Mapper for ResendCode response conversion
 */
internal object ResendCodeResponseMapper : (ResendCodeResponse) -> ResendCodeResult {
    override fun invoke(response: ResendCodeResponse): ResendCodeResult = response.toResendCodeResult()
}
