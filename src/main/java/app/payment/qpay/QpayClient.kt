/*
 * Suspending Qpay contract: create a payment for an amount, or fetch a status by invoice id, each
 * returned as ApiResult.
 */
package app.payment.qpay

import api.result.ApiResult
import ru.altavan.data_qpay.api.entity.QpayPaymentResponse
import ru.altavan.data_qpay.api.entity.QpayStatusResponse

interface QpayClient {
    suspend fun createPayment(amount: Int): ApiResult<QpayPaymentResponse>

    suspend fun getPaymentStatus(invoiceId: String): ApiResult<QpayStatusResponse>
}
