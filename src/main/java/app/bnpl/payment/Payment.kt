/*
 * One payment entry: its status, date as text, BigDecimal amount and Int order.
 */
package app.bnpl.payment

import java.math.BigDecimal

class Payment(
    val status: PaymentStatus,
    val date: String,
    val amount: BigDecimal,
    val order: Int,
)
