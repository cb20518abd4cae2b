/*
 * Serializable withdrawal terms: a blocked flag, repayment ratio and minimum payment.
 */
package app.cashback.model

import java.io.Serializable
import java.math.BigDecimal

class CashbackWithdrawal(
    val isBlocked: Boolean,
    val repaymentRatio: BigDecimal,
    val minPaymentAmount: BigDecimal
) : Serializable
