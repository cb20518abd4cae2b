/*
 * Pairs an optional confirmation with an optional payment operation result, and either may be
 * null.
 */
package payment.auth

import payment.model.PaymentOperation

class ConfirmOutcome(val confirm: Confirmation?, val result: PaymentOperation?)
