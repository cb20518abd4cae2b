/*
 * Contract for loading the card binding of the current session and a PaymentSession for a params
 * string.
 */
package app.payment

import app.binding.CardBinding
import app.payment.session.PaymentSession
import io.reactivex.Single

interface SessionDataSource {

    abstract fun loadSessionInfo(): Single<CardBinding>

    abstract fun loadParamsInfo(params: String): Single<PaymentSession>
}
