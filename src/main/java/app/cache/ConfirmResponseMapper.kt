/*
 * Converts a ConfirmResponse into a PaymentResultWrapper by delegating to the toPaymentResult
 * extension; the singleton keeps no state between calls.
 */
package app.cache

import app.mapper.toPaymentResult
import app.payconfirm.ConfirmResponse
import app.payment.input.PaymentResultWrapper

/**
 * Mapper for PaymentResultWrapper
 */
internal object ConfirmResponseMapper : (ConfirmResponse) -> PaymentResultWrapper {
    override fun invoke(original: ConfirmResponse): PaymentResultWrapper = original.toPaymentResult()
}
