/*
 * Converts PaymentScreenData into a wallet DisplayResult by delegating to the toDisplayResult
 * extension function.
 */
package app.cache

import app.mapper.toDisplayResult
import app.payment.model3.PaymentScreenData
import wallet.DisplayResult

/**
 * Mapper for DisplayResult
 */
internal object DisplayResultMapper : (PaymentScreenData) -> DisplayResult {
    override fun invoke(original: PaymentScreenData): DisplayResult = original.toDisplayResult()
}
