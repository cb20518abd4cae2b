/*
 * Declares suspending access to payment options and the user's places, each able to force a
 * refresh, plus a call that clears their cache.
 */
package places.data

import api.result.ApiResult
import ru.altavan.data_places.api.entity.PaymentOptionsResponse
import ru.altavan.data_places.api.entity.UserPlacesResponse

interface PlacesRepository {
    suspend fun getPaymentOptions(forceUpdate: Boolean = false): ApiResult<PaymentOptionsResponse>
    suspend fun getMyPlaces(forceUpdate: Boolean = false): ApiResult<UserPlacesResponse>
    suspend fun clearCache()
}
