/*
 * Declares suspending calls that list, fetch by internal id, or create payments, each wrapping its
 * result in ApiResult.
 */
package pix

import api.result.ApiResult
import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse

interface PixPaymentService {
    suspend fun getPixPayments(): ApiResult<List<PixPaymentResponse>>

    suspend fun getPixPaymentByInternalId(internalId: String): ApiResult<PixPaymentResponse>

    suspend fun createPixPayment(amount: Int): ApiResult<PixPaymentResponse>
}
