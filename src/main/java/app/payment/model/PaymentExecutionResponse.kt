/*
 * Gson model of a payment execution reply; fields stay null when their keys are absent.
 */
package app.payment.model

import com.google.gson.annotations.SerializedName
import app.payment.response.PaymentOperation

class PaymentExecutionResponse {
    @SerializedName("execution")
    val execution: RecurrentPaymentStatus? = null

    @SerializedName("result")
    val result: PaymentOperation? = null
}
