package app.screen2

import java.io.Serializable
import java.math.BigDecimal

/** A refill's amount and the title of the payment tool it was paid with, handed back on success. */
data class PaymentAmount(
    val amount: BigDecimal?,
    val paymentToolTitle: String?,
) : Serializable
