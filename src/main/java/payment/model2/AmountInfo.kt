/*
 * Serializable pair of a required current amount and an optional initial amount.
 */
package payment.model2

import java.io.Serializable
import java.math.BigDecimal

class AmountInfo(
    val currentAmount: BigDecimal,
    val initialAmount: BigDecimal?
) : Serializable
