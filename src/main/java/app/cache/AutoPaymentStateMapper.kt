/*
 * Converts an AutoPaymentStateResponse into an AutoPaymentState by calling its toOrderDetail
 * extension; as a singleton function object, it keeps no state.
 */
package app.cache

import app.autopayment.model.AutoPaymentState
import app.autopayment.remote.AutoPaymentStateResponse
import app.mapper.toOrderDetail

/**
 * Mapper for AutoPaymentState
 */
internal object AutoPaymentStateMapper : (AutoPaymentStateResponse) -> AutoPaymentState {
    override fun invoke(original: AutoPaymentStateResponse): AutoPaymentState = original.toOrderDetail()
}
