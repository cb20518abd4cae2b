/*
 * Declares suspending calls that create a Payme invoice for an integer amount and check an
 * invoice's status by id, each wrapped in ApiResult.
 */
package app.payme

import api.result.ApiResult
import ru.altavan.data_payme.api.entity.PaymePaymentResponse
import ru.altavan.data_payme.api.entity.PaymeStatusResponse

interface PaymeApi {

    suspend fun createPaymeInvoice(amount: Int): ApiResult<PaymePaymentResponse>

    suspend fun getPaymeInvoiceStatus(invoiceId: String): ApiResult<PaymeStatusResponse>
}
