package app.cache

import app.execution.ExecutionResult
import app.mapper.toLimitInfo
import app.payment.model.PaymentExecutionResponse

/**
 * Mapper for ExecutionResult
 * Maps PaymentExecutionResponse to ExecutionResult limit info
 */
internal object ExecutionResultMapper : (PaymentExecutionResponse) -> ExecutionResult {
    /**
     * Delegates to toLimitInfo; any failure there reaches the caller, since nothing here catches
     * it.
     */
    override fun invoke(original: PaymentExecutionResponse): ExecutionResult = original.toLimitInfo()
}
