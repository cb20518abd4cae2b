/*
 * Serializable terms with a required ratio and minimum payment, and an optional cashback value.
 */
package payment.model2

import java.io.Serializable
import java.math.BigDecimal

class RepaymentTerms(
    private val cashbackValue: BigDecimal?,
    private val repaymentRatio: BigDecimal,
    private val minPaymentAmount: BigDecimal,
) : Serializable
