/*
 * Serializable block of optional text fields, an optional list of descriptions and an optional
 * card notice.
 */
package payment.model2

import app.icon.BankCardInfo
import java.io.Serializable

class PaymentInfoBlock(
    val quant: String?,
    val condition: String?,
    val descriptions: List<String>?,
    val notice: BankCardInfo?
) : Serializable
