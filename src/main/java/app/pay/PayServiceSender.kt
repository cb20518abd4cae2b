/*
 * Sends service payment parameters and returns the resulting auto-payment state as a Single; every
 * argument may be omitted.
 */
package app.pay

import autopayment.AutoPaymentState
import io.reactivex.Single
import java.math.BigDecimal

interface PayServiceSender {
    fun sendServiceParams(
        sessionId: String? = null,
        serviceId: String? = null,
        amount: BigDecimal? = null,
        cardInfo: Map<String, String>? = null
    ): Single<AutoPaymentState>
}
