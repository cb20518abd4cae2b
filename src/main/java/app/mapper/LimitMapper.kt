/*
 * Maps a PaymentExecutionResponse to ExecutionResult, converting result via toPaymentOperation and
 * execution into RecurrentPaymentExecution; each is null when absent.
 */
package app.mapper

import app.execution.ExecutionResult
import app.execution.RecurrentPaymentExecution
import app.payment.model.PaymentExecutionResponse

fun PaymentExecutionResponse.toLimitInfo() = ExecutionResult(
    result = this.result?.toPaymentOperation(),
    execution = this.execution?.let {
        RecurrentPaymentExecution(recurrentPaymentToolExist = it.recurrentPaymentToolExist)
    }
)
