/*
 * Runs a bottom sheet's two actions: closing emits CloseSheet, and the main button registers
 * onPermissionGranted with the GPS permission controller, so the rest runs only when that
 * controller calls back. On that callback it logs a metric and checks login and websocket
 * pbActivities. It may query the order aggregation, then sends exactly one of ShowPrineRix or
 * ShowNearestSollaTraSheet to the screen listener with the argument's id and coordinates. After
 * the permission callback, every path ends by emitting CloseSheet.
 */
package getpb.sheet

import androidx.lifecycle.viewModelScope

import api.result.ApiResult.ApiResultSuccess

import app.data.AppPreferences
import app.fragment.callbacks.PayEventListener
import app.gps.GpsPermissionController
import app.websocket.mapping.WebsocketEvents

import kotlinx.coroutines.launch

import metrics.AppMetricLogger

import orders.repository.OrdersRepository

import ui.base.MviViewModel

import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_orders.api.entity.request.OrdersAggregationType
import ru.altavan.data_orders.api.entity.response.OrdersAggregationResponse
import ru.altavan.feature_main_screen.api.entity.ShowNearestSollaTraSheet
import ru.altavan.feature_main_screen.api.entity.ShowPrineRix
import ru.altavan.feature_main_screen.get_pb_sheet.api.entity.SollaTraArgument

/**
 * State is never changed from the initial GetPbState here; output is only side effects and
 * listener events.
 */
class NearestSollaTraPresenter(
    private val nearestSollaTra: SollaTraArgument,
    private val appMetricLogger: AppMetricLogger,
    private val screenInteractor: PayEventListener,
    private val gpsPermissionInteractor: GpsPermissionController,
    private val dataStoreRepository: AppPreferences,
    private val websocketInteractor: WebsocketEvents,
    private val ordersRepository: OrdersRepository,
) : MviViewModel<GetPbState, GetPbSideEffect, GetPbAction>(GetPbState()) {

    /**
     * The expression-bodied when must be exhaustive, so a new GetPbAction case needs its own
     * branch here.
     */
    override fun handleEvent(event: GetPbAction) = when (event) {
        GetPbAction.OnCloseClick -> launchStationCheck()
        GetPbAction.OnNearestSollaTraButtonClick -> requestGpsPermission()
    }

    /**
     * Only closes the sheet, emitting the side effect from a coroutine in viewModelScope.
     */
    private fun launchStationCheck() {
        viewModelScope.launch {
            emitSideEffect(GetPbSideEffect.CloseSheet)
        }
    }

    private fun requestGpsPermission() {
        // Nothing is shown at this point; the flow continues only when the controller invokes the
        // registered function reference.
        gpsPermissionInteractor.setOnGranted(::onPermissionGranted)
    }

    private fun onPermissionGranted() {
        viewModelScope.launch {
            appMetricLogger.logEvent(AppMetricEvent.POWERBANK_BANNER_ACTIVATED)

            val isLoggedIn = dataStoreRepository.isUserLoggedIn()
            // Показываем лаунч только если есть залогиненный пользователь
            // У которого нет активных пауэрбанков
            if (isLoggedIn && websocketInteractor.pbActivities.value.isEmpty()) {
                // Онбординг показывается, только если заказов пауэрбанков ещё не было
                val firstPowerbankUsing = !loadHadAnyOrders()

                // Guarantees that only one of the two screen events fires in the logged-in branch.
                var isPrineRixShown = false
                // The flag is stored before any event is sent; on the onboarding path it is reset
                // to false right after ShowPrineRix.
                dataStoreRepository.saveFirstPowerBankUse(firstPowerbankUsing)

                // Example: no powerbank orders ever, so hadAnyOrders is false and
                // firstPowerbankUsing is true; the flag is saved true, ShowPrineRix is sent, then
                // the flag is saved false.
                if (firstPowerbankUsing) {
                    isPrineRixShown = true
                    screenInteractor.onEvent(
                        ShowPrineRix(
                            nearestSollaTra.id,
                            nearestSollaTra.lat,
                            nearestSollaTra.lng
                        ))
                    dataStoreRepository.saveFirstPowerBankUse(false)
                }

                if (!isPrineRixShown) {
                    screenInteractor.onEvent(
                        ShowNearestSollaTraSheet(
                            nearestSollaTra.id,
                            nearestSollaTra.lat,
                            nearestSollaTra.lng
                        ))
                }

                emitSideEffect(GetPbSideEffect.CloseSheet)
            } else {
                // A logged-out user, or one with active pbActivities, skips the order lookup and
                // goes straight to the nearest sheet.
                screenInteractor.onEvent(
                    ShowNearestSollaTraSheet(
                        nearestSollaTra.id,
                        nearestSollaTra.lat,
                        nearestSollaTra.lng
                    ))

                emitSideEffect(GetPbSideEffect.CloseSheet)
            }
        }
    }

    /**
     * Any non-success result, or a null hadAnyOrders, counts as no orders, so a failed request
     * leads to the onboarding path.
     */
    private suspend fun loadHadAnyOrders(): Boolean {
        val result = ordersRepository.getOrdersAggregation(OrdersAggregationType.Powerbank)
        // as? yields null for any other ApiResult type, which the elvis below turns into false.
        val response = (result as? ApiResultSuccess<OrdersAggregationResponse>)?.data
        return response?.hadAnyOrders ?: false
    }
}
