/*
 * Serializable amount paired with a currency string, and only the amount is readable from outside.
 */
package payment.model

import java.io.Serializable
import java.math.BigDecimal

class Money(
    val amount: BigDecimal,
    private val currency: String
) : Serializable
