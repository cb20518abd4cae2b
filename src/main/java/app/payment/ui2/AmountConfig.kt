/*
 * Holds a payment item's amounts: current, optional struck-through and initial amounts, cashback
 * amount, plus display flags.
 */
package app.payment.ui2

import java.math.BigDecimal

class AmountConfig(
    val currentAmount: BigDecimal,
    val strikethroughAmount: BigDecimal? = null,
    private val showStrikethroughAmount: Boolean = false,
    val initialAmount: BigDecimal? = null,
    val amountWithCashBack: BigDecimal = BigDecimal.ZERO,
    val isShowCurrencySymbol: Boolean = true,
    val isShowAmountWithCashBack: Boolean = false
)
