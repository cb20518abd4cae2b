/*
 * Declares a suspending call that returns a payment redirect response wrapped in ApiResult.
 */
package payment2

import api.result.ApiResult

import ru.altavan.data_kaspibank.api.entity.PaymentRedirectResponse

interface PaymentRedirectApi {

    suspend fun getPaymentRedirectUrl(): ApiResult<PaymentRedirectResponse>
}
