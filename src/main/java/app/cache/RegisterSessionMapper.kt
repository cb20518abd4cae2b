/*
 * Converts the app.binding.remote AvailableAutoPayments into a RegisterSession by delegating to
 * the toPaymentMethod extension function.
 */
package app.cache

import app.binding.RegisterSession
import app.binding.remote.AvailableAutoPayments
import app.mapper.toPaymentMethod

/**
 * Mapper for RegisterSession
 */
internal object RegisterSessionMapper : (AvailableAutoPayments) -> RegisterSession {
    override fun invoke(original: AvailableAutoPayments): RegisterSession = original.toPaymentMethod()
}
