/*
 * Returns a payment confirmation result unchanged, as a function object usable in map calls.
 */
package app.checkout

import app.payment.input.PaymentResultWrapper

private fun confirmIdentityResponse(item: PaymentResultWrapper): PaymentResultWrapper = item

internal object ConfirmIdentityMapper : (PaymentResultWrapper) -> PaymentResultWrapper by ::confirmIdentityResponse
