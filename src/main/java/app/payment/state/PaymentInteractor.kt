/*
 * Asks the payment API to refresh the stored payment cards and returns its result unchanged.
 */
package app.payment.state

import api.result.ApiResult
import data.payment.PaymentApi

class PaymentInteractor(
    private val paymentRepository: PaymentApi
) {

    suspend fun checkPaymentMethods(): ApiResult<Unit> {
        return paymentRepository.refreshPaymentCards()
    }
}
