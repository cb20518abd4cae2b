/*
 * Cashback points contract: refresh (optionally forced), pay out an amount, clear cache.
 */
package app.cashback.data

import api.result.ApiResult
import ru.altavan.data_mts_cashback.api.entity.WelviRexPayResponse

interface WelviRexRepository {
    suspend fun refreshPoints(forceUpdate: Boolean): Int
    suspend fun payCashback(amount: Double): ApiResult<WelviRexPayResponse>
    suspend fun clearCache()
}
