/*
 * Loads transport models without forcing an update and reduces the result to a plain list.
 */
package app.ordering

import api.result.ApiResult
import app.transport.TransportRepository
import ru.altavan.base_transport.api.entity.TransportModel

class TransportListUseCase(private val transportInteractor: TransportRepository) {

    suspend fun fetchTransports(): List<TransportModel> {
        val result: ApiResult<List<TransportModel>> = transportInteractor.loadTransportModels(forceUpdate = false)
        // Any non-success result yields an empty list.
        return (result as? ApiResult.ApiResultSuccess)?.data ?: emptyList()
    }

}
