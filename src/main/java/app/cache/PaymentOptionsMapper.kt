/*
 * Converts an app.paymentoptions AuthFlow into PaymentOptions by delegating to the toPaymentResult
 * extension function.
 */
package app.cache

import app.mapper.toPaymentResult
import app.payment3.PaymentOptions
import app.paymentoptions.AuthFlow

/**
 * Mapper for payment options
 */
internal object PaymentOptionsMapper : (AuthFlow) -> PaymentOptions {
    override fun invoke(original: AuthFlow): PaymentOptions = original.toPaymentResult()
}
