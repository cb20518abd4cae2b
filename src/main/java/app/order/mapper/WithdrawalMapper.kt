/*
 * Turns an order response's withdrawals into name and price rows for the order detail view; a
 * missing list gives an empty list.
 */
package app.order.mapper

import app.ui.detail.DetailOrderState
import java.math.BigDecimal
import ru.altavan.data_orders.api.entity.response.OrderResponse

class WithdrawalMapper {
    fun toWithdrawalItems(response: OrderResponse): List<DetailOrderState.WithdrawalView> {
        // Only withdrawals with a positive amount are listed
        return response.withdrawal?.withdrawals?.filter {
            (it.amount?.value ?: BigDecimal(0.0)) > BigDecimal.ZERO
        }?.map {
            // A count of 3 gives the price text plus " x 3"; a count of 1, 0 or null adds nothing.
            val count = if ((it.count?.toInt() ?: 0) > 1) " x ${it.count?.toInt()}" else ""
            DetailOrderState.WithdrawalView(
                name = it.withdrawalTypeName ?: "",
                multipliedPrice = (it.price?.getDisplayValue() ?: "") + count
            )
        }.orEmpty()
    }
}
