/*
 * Holds an auto-payment identifier together with a privately kept URL.
 */
package app.autopayment.model

class AutoPaymentData(
    val autoPaymentId: String,
    private val autoPaymentURL: String,
)
