/*
 * Converts a threeds2 ThreeDsResult into a ThreeDsChallengeResult by delegating to the
 * toChallengeResult extension function.
 */
package app.cache

import app.mapper.toChallengeResult
import app.threeds.ThreeDsChallengeResult
import app.threeds2.ThreeDsResult

/**
 * Mapper for ThreeDsChallengeResult
 */
internal object ThreeDsResultMapper : (ThreeDsResult) -> ThreeDsChallengeResult {
    override fun invoke(original: ThreeDsResult): ThreeDsChallengeResult = original.toChallengeResult()
}
