/*
 * Turns a PaymentResult into a ConfirmOutcome by delegating to toConfirmOutcome; as a function
 * object, it can be passed directly as a plain function.
 */
package app.cache

import app.mapper.toConfirmOutcome
import payment.auth.ConfirmOutcome
import app.payment.model2.PaymentResult

/**
 * Mapper for converting PaymentResult to ConfirmOutcome
 */
internal object PaymentResultMapper : (PaymentResult) -> ConfirmOutcome {
    override fun invoke(result: PaymentResult): ConfirmOutcome = result.toConfirmOutcome()
}
