/*
 * Converts an app.bnpl.remote AuthFlow into BnplResultInfo by delegating to the toCartInfo
 * extension function.
 */
package app.cache

import app.bnpl.payment.BnplResultInfo
import app.bnpl.remote.AuthFlow
import app.mapper.toCartInfo

/**
 * Mapper for BnplResultInfo
 */
internal object BnplResultMapper : (AuthFlow) -> BnplResultInfo {
    override fun invoke(original: AuthFlow): BnplResultInfo = original.toCartInfo()
}
