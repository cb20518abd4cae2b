/*
 * Serializable wrapper whose auto-payment settings default to null when omitted.
 */
package autopayment

import java.io.Serializable

class AutoPaymentState(
    val autoPayment: AutoPaymentSettings? = null
) : Serializable
