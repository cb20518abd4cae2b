/*
 * One scheduled payment: date and percent as text, amount as BigDecimal.
 */
package payment.scoring

import java.math.BigDecimal

class PaymentEntry(
    val date: String,
    val amount: BigDecimal,
    val percent: String,
    private val order: Int
)
