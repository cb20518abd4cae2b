/*
 * Implements the repository by passing each call to the API and keeping only the first entry of
 * list responses, giving null when the list is missing or empty. Errors are rebuilt with the same
 * message and status code because the success type changes. The my-passes response is kept in
 * memory after a successful fetch and reused only when the caller passes allowCache.
 */
package app.soltetia

import api.result.ApiResult
import ralvito.SolteTiaApi
import ralvito.SolteTiaRepository
import ru.altavan.data_daily_pass.api.entity.request.SolteTiaBuyRequest
import ru.altavan.data_daily_pass.api.entity.response.AvailableDailyPassesResponse
import ru.altavan.data_daily_pass.api.entity.response.SolteTiaBuyResponse
import ru.altavan.data_daily_pass.api.entity.response.MyDailyPassesResponse

class SolteTiaInteractor(private val solteTiaRepository: SolteTiaApi) : SolteTiaRepository {

  // Last loaded response, returned again when the caller allows the cache
  private var cachedResponse: MyDailyPassesResponse? = null

  override suspend fun getAvailableDailyPasses(cityId: String?): ApiResult<AvailableDailyPassesResponse.SolteTia?> {
    return when (val availableDailyPassesResponse = solteTiaRepository.fetchAvailableDailyPasses(cityId)) {
      is ApiResult.ApiResultSuccess -> ApiResult.ApiResultSuccess(availableDailyPassesResponse.data.entries?.firstOrNull())
      is ApiResult.ApiResultError -> ApiResult.ApiResultError(availableDailyPassesResponse.message, availableDailyPassesResponse.statusCode)
    }
  }

  override suspend fun getMyDailyPasses(allowCache: Boolean): ApiResult<MyDailyPassesResponse.SolteTia?> {
    if (allowCache && cachedResponse != null) {
      return ApiResult.ApiResultSuccess(cachedResponse!!.entries?.firstOrNull())
    } else {
      return when (val myDailyPassesResponse = solteTiaRepository.fetchMyDailyPasses()) {
        is ApiResult.ApiResultSuccess -> {
          // A success with null data stores null here, so the next call that allows the cache
          // still goes to the API.
          cachedResponse = myDailyPassesResponse.data
          ApiResult.ApiResultSuccess(myDailyPassesResponse.data?.entries?.firstOrNull())
        }

        is ApiResult.ApiResultError -> ApiResult.ApiResultError(myDailyPassesResponse.message, myDailyPassesResponse.statusCode)
      }
    }
  }

  override suspend fun buySolteTia(cardId: String?, solteTiaId: String?, daysPeriod: Long?): ApiResult<SolteTiaBuyResponse> {
    // Nullable arguments go into the request unchanged, and the API result is returned as is.
    return solteTiaRepository.purchaseSolteTia(SolteTiaBuyRequest(cardId, solteTiaId, daysPeriod))
  }
}
