/*
 * Converts the resend-code response into its result, parsing the success flag with toBoolean and
 * the remaining wait with toInt.
 */
package app.mapper

import app.auth6.ResendCodeResult
import resendcode.ResendCodeResponse

internal fun ResendCodeResponse.toResendCodeResult(): ResendCodeResult {
    return ResendCodeResult(
        isSuccess = isSuccess.toBoolean(),
        leftUntilResendAttempt = leftUntilResendAttempt.toInt()
    )
}
