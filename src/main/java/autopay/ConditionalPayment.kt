/*
 * Pairs an autopay condition with an amount and a confirmation flag.
 */
package autopay

import java.math.BigDecimal

class ConditionalPayment(
    val condition: AutopayCondition,
    val amount: BigDecimal,
    val confirmConditionsAfterPayment: Boolean
)
