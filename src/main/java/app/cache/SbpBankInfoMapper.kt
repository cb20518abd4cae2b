/*
 * Turns a BankList into a list of SbpBankInfo by delegating to the toItems extension.
 */
package app.cache

import app.mapper.toItems
import app.sbp.model.SbpBankInfo
import velriza.BankList

/**
 * Mapper for SBP bank list
 */
internal object SbpBankInfoMapper : (BankList) -> List<SbpBankInfo> {
    override fun invoke(original: BankList): List<SbpBankInfo> = original.toItems()
}
