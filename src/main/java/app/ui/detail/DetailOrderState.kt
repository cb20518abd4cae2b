/*
 * Holds an order detail view's state as one immutable data class, in which only the order id and
 * order type are required.
 */
package app.ui.detail

import app.map.model.MapProvider
import ru.altavan.data_orders.api.entity.response.InsuranceProviderResponse
import ru.altavan.feature_order_history.impl.domain.entity.OrderPaymentInfo
import ru.altavan.feature_order_history.impl.domain.entity.OrderType
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.MapState
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.OrderView
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.TripReportButtonState

/**
 * Defaults describe the first state: isLoading is true, there is no order, payment, insurance or
 * map data, every list is empty and the trip-report button is gone; data-class copy and equality
 * let changed states be built and compared.
 */
data class DetailOrderState(
    val orderId: String,
    val isLoading: Boolean = true,
    val orderView: OrderView? = null,
    val paymentInfo: OrderPaymentInfo? = null,
    val insuranceProvider: InsuranceProviderResponse.InsuranceProvider? = null,
    val receiptUrls: List<String> = emptyList(),
    val isInsuranceLoading: Boolean = false,
    val finishPhotosUrls: List<String> = emptyList(),
    val mapState: MapState? = null,
    val selectedMap: MapProvider? = null,
    val orderType: OrderType,
    val withdrawals: List<WithdrawalView> = emptyList(),
    val tripReportButtonState: TripReportButtonState = TripReportButtonState.Gone
) {
    /**
     * Both fields are text, so the price arrives already formatted.
     */
    data class WithdrawalView(val name: String, val multipliedPrice: String)
}
