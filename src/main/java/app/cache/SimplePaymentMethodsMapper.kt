/*
 * Converts model4 PaymentOptions into SimplePaymentMethods by delegating to the toResult
 * extension, so it can be passed as a plain function.
 */
package app.cache

import app.mapper.toResult
import app.payment.model4.PaymentOptions
import app.payment4.SimplePaymentMethods

/**
 * Mapper for SimplePaymentMethods
 */
internal object SimplePaymentMethodsMapper : (PaymentOptions) -> SimplePaymentMethods {
    override fun invoke(original: PaymentOptions): SimplePaymentMethods = original.toResult()
}
