/*
 * Shows the order history flow inside a fragment by returning a ComposeView whose themed content
 * is a Compose navigation graph with two destinations: an orders list and an order detail. The
 * list screen receives the fragment's Koin view model, and choosing an order navigates to the
 * detail route, passing the order id and type as query arguments. The detail screen gets the
 * fragment itself as its KoinComponent. Screen transitions are turned off.
 */
package orderhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.material.Surface
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.orders.history.OrdersHistoryViewModel
import app.orders.history.ordersListScreen
import resources.ResourceIds
import app.ui.detail.detailOrderScreen
import app.uikit.theme.AppTheme
import uikit.theme.withTestId
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import ru.altavan.feature_order_history.impl.domain.entity.OrderType
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration

class OrderHistoryFragmentContainer : ConstantsFragment(), KoinComponent {

    /**
     * Resolved lazily through Koin on first access, which happens when the list destination
     * composes; every recomposition reuses the same instance.
     */
    private val viewModel by viewModel<OrdersHistoryViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {

                // Remembered inside setContent, so the back stack lives as long as this
                // composition and is not rebuilt on recomposition.
                val navController = rememberNavController()

                Surface(
                    modifier = Modifier
                        .background(color = colorResource(ResourceIds.screenBackground))
                        .withTestId("OrderHistoryScreen"),
                ) {
                    NavHost(
                        navController = navController,
                        startDestination = "orders_list_route",
                        enterTransition = { EnterTransition.None },
                        exitTransition = { ExitTransition.None },
                        popExitTransition = { ExitTransition.None },
                    ) {

                        composable(
                            route = "orders_list_route",
                        ) {
                            ordersListScreen(
                                viewModel = viewModel,
                                navigateBack = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                                navigateToDetailOrder = { orderId, orderType ->
                                    navController.navigate("detail_order_route?orderId=$orderId&orderType=$orderType") {
                                        // Not inclusive: everything above the list is popped
                                        // before the detail is pushed, so the stack is at most
                                        // list then detail, even after opening several orders in a
                                        // row.
                                        popUpTo("orders_list_route")
                                    }
                                },
                            )
                        }

                        composable(
                            route = "detail_order_route?orderId={orderId}&orderType={orderType}",
                            arguments = listOf(
                                navArgument("orderId") { type = NavType.StringType },
                                navArgument("orderType") { type = NavType.EnumType(OrderType::class.java) },
                            ),
                        ) {
                            // If no order id arrives, the destination renders nothing.
                            val orderId = it.arguments?.getString("orderId") ?: return@composable
                            // The route carries the type's name, read back as the enum; if it is
                            // missing or cannot be restored, the destination renders nothing
                            // instead of crashing.
                            val orderType = it.arguments?.getSerializable("orderType") as? OrderType ?: return@composable
                            detailOrderScreen(
                                orderId = orderId,
                                orderType = orderType,
                                koinComponent = this@OrderHistoryFragmentContainer,
                            )
                        }
                    }
                }
                SystemBarsConfiguration()
            }
        }
    }

    companion object
}
