/*
 * Fetches the bonuses profile from PaymentApi on the IO dispatcher, so callers can suspend from
 * the main thread.
 */
package app.ordering

import api.result.ApiResult
import data.payment.PaymentApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.altavan.data_payment.api.entity.BonusesProfileResponse

class BonusesProfileUseCase(private val repository: PaymentApi) {

    suspend fun fetchBonusesProfile(): ApiResult<BonusesProfileResponse> = withContext(Dispatchers.IO) {
        repository.getBonusesProfile(false)
    }

}
