/*
 * Turns an api AutoPaymentResponse into an AutoPaymentState by delegating to toRemoteConfig; the
 * object itself holds no state.
 */
package app.cache

import api.autopayment.model.AutoPaymentResponse
import app.mapper.toRemoteConfig
import autopayment.AutoPaymentState

/**
 * Mapper for AutoPayment response conversion
 */
internal object AutoPaymentResponseMapper : (AutoPaymentResponse) -> AutoPaymentState {
    override fun invoke(response: AutoPaymentResponse): AutoPaymentState = response.toRemoteConfig()
}
