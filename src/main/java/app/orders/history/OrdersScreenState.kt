/*
 * Immutable order history screen state: paging starts at page 1 of 1 and orders start in the
 * loading case, with isLoading held as a separate flag.
 */
package app.orders.history

import ru.altavan.feature_order_history.impl.domain.entity.OrdersListItem

data class OrdersScreenState(
    val nextPage: Int = 1,
    val totalPages: Int = 1,
    val orders: OrdersState = OrdersState.OrdersStateLoading,
    val isLoading: Boolean = false,
) {
    sealed class OrdersState {
        data class OrdersStateHasData(val items: List<OrdersListItem>) : OrdersState()

        data object OrdersStateError : OrdersState()

        data object OrdersStateLoading : OrdersState()

        data object OrdersStateEmpty : OrdersState()
    }
}
