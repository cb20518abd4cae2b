/*
 * Adapts the NavHost's callbacks to the order list screen's parameters, passing the view model
 * through unchanged.
 */
package app.orders.history

import androidx.compose.runtime.Composable
import ru.altavan.feature_order_history.impl.domain.entity.OrderType

/**
 * The order list destination of the order history NavHost.
 */
@Composable
internal fun ordersListScreen(
    viewModel: OrdersHistoryViewModel,
    navigateBack: () -> Unit,
    navigateToDetailOrder: (orderId: String, orderType: OrderType) -> Unit,
) {
    // onOrderClick receives the order id and type that the detail route needs.
    OrdersListScreen(
        viewModel = viewModel,
        onBackPressed = navigateBack,
        onOrderClick = navigateToDetailOrder,
    )
}
