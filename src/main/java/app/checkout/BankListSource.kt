/*
 * Loads the SBP bank list for a session id as one async result.
 */
package app.checkout

import app.sbp.model.SbpBankInfo
import io.reactivex.Single

interface BankListSource {
    fun loadBanks(sessionId:String): Single<List<SbpBankInfo>>
}
