/*
 * Holds a balance threshold and a monthly payments cap as decimals.
 */
package autopay

import java.math.BigDecimal

class BalanceLimits(
    val balanceThreshold: BigDecimal,
    val monthlyPaymentsLimit: BigDecimal
)
