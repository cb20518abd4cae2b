package app.payment.model

import G7.c_2
import app.payment.response.PaymentOperation

/**
 * Both fields stay null when their keys are missing from the response.
 */
class PaymentExecutionResponse {
    @c_2("execution")
    val execution: RecurrentPaymentStatus? = null

    @c_2("result")
    val result: PaymentOperation? = null
}
