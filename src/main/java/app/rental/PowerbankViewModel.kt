/*
 * Backs the powerbank rent label from websocket activity events. An InitLabel event starts
 * observation, and each event then updates cost, image, visibility and an elapsed-seconds timer. A
 * label click logs a metric and posts the sheet effect. State changes go through updateStateWith
 * and updateStoreWith. The event stream and the counter each have a job field, so a restart
 * replaces the old job instead of stacking a new one.
 */
package app.rental

import androidx.lifecycle.viewModelScope
import app.fragment.callbacks.PayEventListener
import app.util3.TimerFlowFactory
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import store.updateStateWith
import store.updateStoreWith
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import stationmodel.StationModelRepository
import ui.base.LegacyViewModel

class PowerbankViewModel(
    private val websocketInteractor: WebsocketEvents,
    private val sollaTraModelsInteractor: StationModelRepository,
    private val appMetricLogger: AppMetricLogger,
    private val timerUtil: TimerFlowFactory,
    private val subscriptionRepository: SubscriptionRepository,
    private val dispatcher: CoroutineDispatcher,
    private val screenInteractor: PayEventListener
) : LegacyViewModel<PbRentLabelState, PbRentEffect, PbRentLabelEvent>(
    initialState = PbRentLabelState()
) {
    private var timerJob: Job? = null

    private var stationJob: Job? = null

    private var visible = false


    /**
     * Resolves a model id to the rentImageUrl of its station model brand. A null id, model or
     * brand yields null.
     */
    private suspend fun fetchModelId(modelId: String?): String? =
        modelId?.run {
            sollaTraModelsInteractor.getStationModel(this)?.brand?.rentImageUrl
        }

    private fun updateState(data: Any) {
        updateStateWith {
            if (data is WebsocketPbActivity) {
                val rentImageUrl = fetchModelId(data.modelId)
                val cost = data.bonusWithdrawnMoney?.displayValue
                // Cost and image replace the current values only when present, so events without
                // them keep what is already shown.
                updateStoreWith {
                    state.copy(
                        cost = cost ?: state.cost,
                        rentImageUrl = rentImageUrl ?: state.rentImageUrl
                    )
                }
            }
        }
    }

    private fun startStationObserving() {
        viewModelScope.launch(dispatcher) {
            // The previous observer is cancelled and awaited before the new one starts, so a
            // repeated InitLabel never leaves two collectors updating state.
            stationJob?.cancelAndJoin()
            stationJob = launch(dispatcher) {
                websocketInteractor
                    .pbActivity
                    .onEach {
                        updateState(it)
                        // Only the Ordered status shows the label. The timer follows the powerbank
                        // id and the start date, and an id without a start date leaves any running
                        // timer as it is.
                        updateVisibility(it.status == WebsocketPbActivity.Status.Ordered)
                        if (it.powerBankIdentifier != null) {
                            it.orderingStartDateTime?.time?.let { startTime -> startTimer(startTime) }
                        } else {
                            cancelTimer()
                        }
                    }.launchIn(this)
            }
            // Buffered events are flushed once the label listens, so a rental already running shows at once.
            websocketInteractor.flush()
        }
    }

    private fun onRentCardClicked() {
        appMetricLogger.logEvent(AppMetricEvent.POWERBANK_RENT_CARD)
        updateStateWith {
            postSideEffect(PbRentEffect.ShowPbRentSheet)
        }
    }

    private fun updateVisibility(isVisible: Boolean) {
        updateStateWith {
            updateStoreWith {
                // Hiding also clears time and rentImageUrl, so a later rental does not briefly
                // show the old values.
                state.copy(isVisible = isVisible, time = if (isVisible) state.time else "", rentImageUrl = if (isVisible) state.rentImageUrl else null)
            }
        }
    }

    private fun startTimer(startTime: Long) {
        updateStateWith {
            // A still running timer is cancelled first, so at most one counter writes time.
            if (timerJob?.isCompleted == false) {
                cancelTimer()
            }
            // The shown text is the whole seconds elapsed at start plus each value the counter
            // emits. For example, a start 90 s ago and a counter value of 5 give 95.
            val countTime = (System.currentTimeMillis() - startTime)/1000
            val counterFlow = timerUtil.counter(1000)
            timerJob = viewModelScope.launch(Dispatchers.IO) {
                counterFlow
                    .collect {
                        updateStoreWith { state.copy(time = (countTime + it).toString()) }
                    }
            }
        }
    }

    private fun cancelTimer() {
        timerJob?.cancel()
    }

    override fun onEvent(event: PbRentLabelEvent) {
        when (event) {
            PbRentLabelEvent.InitLabel -> startStationObserving()
            PbRentLabelEvent.OnLabelClick -> onRentCardClicked()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The timer is cancelled explicitly here. The station observer is a child of
        // viewModelScope, which is cancelled when the view model is cleared.
        cancelTimer()
    }
}
