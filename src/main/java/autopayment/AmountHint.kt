/*
 * Holds a serializable amount with an optional hint that has no public getter.
 */
package autopayment

import java.io.Serializable
import java.math.BigDecimal

class AmountHint(
    val amount: BigDecimal,
    private val hint: String?,
) : Serializable
