/*
 * Contract for starting a payment process; the session id defaults to null.
 */
package app.checkout

import io.reactivex.Single
import payment.auth.ConfirmOutcome

interface PaymentProcessRepository {

    fun startPaymentProcess(
        sessionId: String? = null
    ): Single<ConfirmOutcome>
}
