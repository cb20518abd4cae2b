/*
 * Contract for turning loyalty data into a BalanceState: one method for a payment's cashback
 * summary, and one for a refill summary that also accepts null.
 */
package pay.text2

import app.cashback.model.CashbackContainer
import app.payment.ui2.BalanceState
import app.payment2.CashbackRefill
import java.math.BigDecimal

interface CashbackSummarySource {
    fun getCashbackSummary(
        loyaltyInfo: CashbackContainer,
        amount: BigDecimal,
        isBnplActive: Boolean,
    ): BalanceState

    fun getWelviRexRefillSummary(
        welviRexRefill: CashbackRefill?,
    ): BalanceState
}
