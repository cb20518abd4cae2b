/*
 * Converts an app.payment.session.remote AuthFlow into a PaymentSession by delegating to the
 * toResponse extension function.
 */
package app.cache

import app.mapper.toResponse
import app.payment.session.PaymentSession
import app.payment.session.remote.AuthFlow

/**
 * Mapper for PaymentSession
 */
internal object PaymentSessionMapper : (AuthFlow) -> PaymentSession {
    override fun invoke(original: AuthFlow): PaymentSession = original.toResponse()
}
