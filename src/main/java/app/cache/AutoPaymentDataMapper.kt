/*
 * Converts an AuthFlow into AutoPaymentData by delegating to the toOrderSummary extension, so it
 * can be passed wherever a plain function is expected.
 */
package app.cache

import app.autopayment.model.AutoPaymentData
import app.autopayment.remote.AuthFlow
import app.mapper.toOrderSummary

/**
 * Mapper for AutoPaymentData
 */
internal object AutoPaymentDataMapper : (AuthFlow) -> AutoPaymentData {
    override fun invoke(original: AuthFlow): AutoPaymentData = original.toOrderSummary()
}
