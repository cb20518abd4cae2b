/*
 * Loads the bonuses profile on the IO dispatcher, always forcing an update, and returns the
 * repository's ApiResult as it is.
 */
package activities

import data.payment.PaymentApi
import api.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.altavan.data_payment.api.entity.BonusesProfileResponse

internal class BonusesProfileLoader(private val repository: PaymentApi) {
    suspend fun fetchBonuses(): ApiResult<BonusesProfileResponse> =
        withContext(Dispatchers.IO) {
            repository.getBonusesProfile(forceUpdate = true)
        }
}
