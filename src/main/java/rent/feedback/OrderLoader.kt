/*
 * Wraps the orders repository for the feedback flow. An order lookup turns any error result into
 * null, so callers only branch on presence. Payment info comes back still inside its result
 * wrapper, so the caller handles success and error itself. A null-safe check reports whether the
 * order closed inside its rate-free period.
 */
package rent.feedback

import api.result.ApiResult
import ru.altavan.data_orders.api.entity.response.OrderPaymentInfoResponse
import ru.altavan.data_orders.api.entity.response.OrderResponse
import orders.repository.OrdersRepository

class OrderLoader(
    private val ordersRepository: OrdersRepository
) {
    suspend fun fetchOrder(orderId: String): OrderResponse? {
        return when (val order = ordersRepository.getOrder(orderId)) {
            is ApiResult.ApiResultSuccess -> order.data
            is ApiResult.ApiResultError -> null
        }
    }

    suspend fun fetchPaymentInfo(orderId: String): ApiResult<OrderPaymentInfoResponse> {
        return ordersRepository.getOrderPaymentInfo(orderId)
    }

    fun isRateFreePeriodClosed(orderInfo: OrderResponse?): Boolean {
        // A null order, a null context or a null flag each give false.
        return orderInfo?.rateFreeContext?.isClosedWithinRateFreePeriod == true
    }
}
