/*
 * Adapts 3-D Secure 2 challenge data into the challenge parameter and result types.
 * toChallengeResult uses toChallengeParams for the optional confirm block and toPaymentOperation
 * for the result, and each one stays null when its source is missing.
 */
package app.mapper

import app.threeds.ThreeDsChallengeParams
import app.threeds.ThreeDsChallengeResult
import app.threeds2.ChallengeRequestData
import app.threeds2.ThreeDsResult

internal fun ChallengeRequestData.toChallengeParams(): ThreeDsChallengeParams {
    return ThreeDsChallengeParams(
        url = acsUrl,
        creq = cReq,
    )
}

internal fun ThreeDsResult.toChallengeResult(): ThreeDsChallengeResult {
    return ThreeDsChallengeResult(
        result = result?.toPaymentOperation(),
        params = confirm?.toChallengeParams()
    )
}
