/*
 * Drives a rental bottom sheet by turning order activity from a one-off fetch and from websocket
 * streams into sheet state. UI events arrive through onEvent and are sent to small handlers, each
 * of which launches a store coroutine. OnStart fetches activities once on the IO dispatcher and
 * also subscribes to the websocket and station-model streams under collectJob. OnStop cancels only
 * that subscription. The elapsed-time timer runs under its own job and is cancelled only when it
 * restarts or in onCleared.
 */
package app.ordering2

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.api.order.OrderService
import app.util3.TimerFlowFactory
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import store.launch
import store.updateState
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import ru.altavan.base_websocket.api.entity.WebsocketPbWithdrawn
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_pb_ordering.api.entity.PbActivitiesResponse
import stationmodel.StationModelRepository
import ui.base.LegacyViewModel
import ui.compose.TariffItem

internal class OrderingViewModel(
    private val orderingPbRepository: OrderService,
    private val websocketInteractor: WebsocketEvents,
    private val sollaTraModelsInteractor: StationModelRepository,
    private val appMetricLogger: AppMetricLogger,
    private val timerUtil: TimerFlowFactory,
) : LegacyViewModel<PbRentSheetState, SheetEffect, SheetEvent>(PbRentSheetState()) {

    /**
     * Cancelled and replaced on each startTimer call and cancelled in onCleared; OnStop does not
     * touch it.
     */
    private var timerJob: Job? = null
    /**
     * Holds both stream collectors so that OnStop can cancel them together, and so a repeated
     * OnStart can cancel them before subscribing again.
     */
    private var collectJob: Job? = null

    private fun reloadState() {
        launch { RentTabLoader()(this) }
    }

    private fun handleSocketData(data: Any) {
        when (data) {
            is PbActivitiesResponse -> {
                // Only the first activity with status Ordered is used. When activities is null or
                // none is Ordered, the sheet is cleared through clearActivity instead.
                data.activities?.firstOrNull {
                    it.status == PbActivitiesResponse.PbActivity.PbActivityStatus.Ordered
                }?.let { activity ->
                    launch {
                        // The station model lookup runs before updateState, so brand colour and
                        // label image are left null when modelId is null.
                        val stationModel = activity.modelId?.let { sollaTraModelsInteractor.getStationModel(it) }
                        updateState {
                            state.copy(
                                cost = activity.bonusWithdrawnMoney?.displayValue ?: "",
                                tariffList = activity.rate?.items?.map {
                                    TariffItem(
                                        it.period ?: "",
                                        it.debit?.displayValue ?: "",
                                        it.discountSubscriptionPercent,
                                    )
                                } ?: emptyList(),
                                holdSum = activity.rate?.verifyCost?.valueFormattedWithoutZero ?: "",
                                brandColor = stationModel?.brand?.color,
                                labelImageUrl = stationModel?.brand?.labelImageUrl,
                                dataFetchingStatus = PbRentSheetState.FetchStatus.Success,
                            )
                        }
                    }
                    // A missing start time falls back to 0L, so the elapsed value becomes the
                    // whole current epoch time in seconds.
                    val orderingStartTime =
                        activity.orderingStartDateTimeUtc?.time ?: 0L
                    startTimer(orderingStartTime)
                } ?: run {
                    clearActivity()
                }
            }

            is WebsocketPbWithdrawn -> {
                // A withdrawn event with no display value leaves the current cost unchanged.
                data.bonusWithdrawnMoney?.displayValue?.let { cost ->
                    launch { updateState { state.copy(cost = cost) } }
                }
            }

            is WebsocketPbActivity -> {
                if (data.status == WebsocketPbActivity.Status.Closing) handleCloseEvent()
            }
        }
    }

    private fun handleRentEvent() {
        launch { updateState { state.copy(viewState = PbRentSheetState.ViewState.Rent) } }
    }

    private fun handleCloseEvent() {
        launch { RentLoader()(this) }
    }

    private fun handlePaymentEvent() {
        launch { LifeHacksLoader()(this) }
    }

    private fun handleReturnCardEvent() {
        launch {
            appMetricLogger.logEvent(AppMetricEvent.POWERBANK_RENT_RETURN_CARD)
            updateState { state.copy(viewState = PbRentSheetState.ViewState.LifeHacks) }
        }
    }

    private fun cancelCollectJob() {
        collectJob?.cancel()
    }

    private fun clearActivity() {
        launch { FailedStateSetter()(this) }
    }

    private fun startTimer(start: Long) {
        launch store@{
            // Stops a timer that is still running so that two collectors never tick against the
            // state at the same time.
            if (timerJob?.isCompleted == false) {
                cancelTimerJob()
            }
            // Integer division truncates. For example, a start 10,999 ms before now gives 10
            // seconds.
            val sinceLastCharge = (System.currentTimeMillis() - start) / 1000
            val timer = timerUtil.counter(1000)
            // Runs in viewModelScope rather than the store scope, while the store receiver is
            // still passed to TimerCollector.
            timerJob = viewModelScope.launch {
                TimerCollector(timer, sinceLastCharge, this@store)(this)
            }
        }
    }

    private fun cancelTimerJob() {
        timerJob?.cancel()
    }

    private fun onStart() {
        // This fetch is not tied to collectJob, so an OnStop that arrives during the request does
        // not cancel it.
        viewModelScope.launch(Dispatchers.IO) {
            when (val activityResult = orderingPbRepository.fetchActivities()) {
                is ApiResult.ApiResultError -> {
                    clearActivity()
                }

                is ApiResult.ApiResultSuccess -> {
                    handleSocketData(activityResult.data)
                }
            }
        }
        // Cancelling before relaunching keeps repeated OnStart events from stacking duplicate
        // subscriptions.
        collectJob?.cancel()
        collectJob = viewModelScope.launch {
            // The two collectors run as siblings, so a failure in one cancels the other along with
            // collectJob.
            awaitAll(
                async { merge(websocketInteractor.pbActivity, websocketInteractor.pbWithdrawn).collectLatest { handleSocketData(it) } },
                async { sollaTraModelsInteractor.sourcesUpdated.collectLatest { reloadState() } },
            )
        }
    }

    override fun onEvent(event: SheetEvent) {
        when (event) {
            SheetEvent.OnBackFromLifeHacks -> handleRentEvent()
            SheetEvent.OnCloseSheet -> handleCloseEvent()
            SheetEvent.OnHelpButtonClick -> handlePaymentEvent()
            SheetEvent.OnLifeHacksButtonClick -> handleReturnCardEvent()
            SheetEvent.OnBackPressed -> reloadState()
            SheetEvent.OnStart -> onStart() // start job
            SheetEvent.OnStop -> cancelCollectJob() // cancel job
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The timer is launched in viewModelScope, which is cancelled when the view model is
        // cleared; cancelling it here happens first.
        cancelTimerJob()
    }

}
