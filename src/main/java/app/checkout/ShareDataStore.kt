/*
 * Exposes a scoring option and BNPL result as async singles, plus a code, a used flag and an
 * authorization check.
 */
package app.checkout

import app.bnpl.payment.BnplResultInfo
import io.reactivex.Single
import payment.scoring.ScoringOption

interface ShareDataStore {
    fun getState(): Single<ScoringOption>
    fun getCode(): Int
    fun setUsed(isUse: Boolean)
    fun getBnplInfo(): Single<BnplResultInfo>
    fun isAuthorized(): Boolean
}
