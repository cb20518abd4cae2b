package pricing

import api.result.ApiResult
import ru.altavan.data_abonements.api.entity.response.AbonementsResponse
import ru.altavan.data_abonements.api.entity.response.CustomerAbonementsResponse

/**
 * The abonements (passes) the backend offers and the ones the customer holds. Each answer is
 * cached until forceRefresh or clearCache.
 */
interface PricingRepository {

    suspend fun getMyAbonements(forceRefresh: Boolean = false): ApiResult<AbonementsResponse>

    suspend fun getMyCustomerAbonements(forceRefresh: Boolean = false): ApiResult<CustomerAbonementsResponse>

    suspend fun clearCache()
}
