/*
 * Declares the same three actions at repository level, taking plain nullable fields instead of a
 * request body and narrowing both list results to their nested SolteTia types, which may be null.
 */
package ralvito

import api.result.ApiResult
import ru.altavan.data_daily_pass.api.entity.response.AvailableDailyPassesResponse
import ru.altavan.data_daily_pass.api.entity.response.SolteTiaBuyResponse
import ru.altavan.data_daily_pass.api.entity.response.MyDailyPassesResponse

interface SolteTiaRepository {
    suspend fun getAvailableDailyPasses(
        cityId: String?
    ): ApiResult<AvailableDailyPassesResponse.SolteTia?>

    suspend fun getMyDailyPasses(
        allowCache: Boolean = false
    ): ApiResult<MyDailyPassesResponse.SolteTia?>

    suspend fun buySolteTia(
        cardId: String?,
        solteTiaId: String?,
        daysPeriod: Long?
    ): ApiResult<SolteTiaBuyResponse>
}
