/*
 * Forwards ordering commands for an identifier to the ordering repository and returns its
 * ApiResult unchanged.
 */
package activities

import api.result.ApiResult
import app.ordering3.OrderingApi

internal class OrderingActions(private val orderingRepository: OrderingApi) {
    suspend fun endOrdering(identifier: String): ApiResult<Unit> =
        orderingRepository.pauseRent(identifier)

    suspend fun startOrdering(identifier: String): ApiResult<Unit> =
        orderingRepository.cancelOrder(identifier)
}
