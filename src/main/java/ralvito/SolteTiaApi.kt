/*
 * Declares three suspending calls: list available passes for an optional city, buy one with a
 * request body, and list the user's own passes, each returning its response wrapped in ApiResult.
 */
package ralvito

import api.result.ApiResult
import ru.altavan.data_daily_pass.api.entity.request.SolteTiaBuyRequest
import ru.altavan.data_daily_pass.api.entity.response.AvailableDailyPassesResponse
import ru.altavan.data_daily_pass.api.entity.response.SolteTiaBuyResponse
import ru.altavan.data_daily_pass.api.entity.response.MyDailyPassesResponse

interface SolteTiaApi {
    suspend fun fetchAvailableDailyPasses(
        cityId: String?
    ): ApiResult<AvailableDailyPassesResponse>

    suspend fun purchaseSolteTia(
        body: SolteTiaBuyRequest
    ): ApiResult<SolteTiaBuyResponse>

    suspend fun fetchMyDailyPasses(): ApiResult<MyDailyPassesResponse>
}
