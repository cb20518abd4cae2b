/*
 * Runs the powerbank activation screen's state. On construction it subscribes to websocket
 * activity updates, then starts a polling loop and a timeout, each in its own intent on the same
 * store. Websocket updates and poll results for the matching activity id both go to
 * onActivationSucceeded or onActivationFailed, which set Success or Error. The volatile
 * activationSucceeded flag is the state these intents share: it ends polling and stops the timeout
 * from overwriting a success. UI events from dispatchEvent move the screen between InProgress and
 * Idle, or close the sheet.
 */
package app.activation

import activation.PbActivationEvent
import api.result.ApiResult
import app.api.order.OrderService
import app.resources.R
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import metrics.AppMetricLogger
import org.orbitmvi.orbit.syntax.Syntax
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_pb_ordering.api.entity.PbActivitiesResponse
import ui.base.LegacyViewModel
import zones.ZonesApi

class PowerbankActivationStore(
    sollaTraNumber: String,
    versionName: String,
    versionCode: Int,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val pbActivityId: String,
    private val socketInteractor: WebsocketEvents,
    private val zonesInteractor: ZonesApi,
    private val orderingPbRepository: OrderService,
    private val appMetricLogger: AppMetricLogger,
) : LegacyViewModel<PbActivationState, ActivationEffect, PbActivationEvent>(
    initialState = PbActivationState(
        number = sollaTraNumber,
        versionName = versionName,
        versionCode = versionCode
    ),
) {
    init {
        startObserving()
    }

    companion object {
        /**
         * Default activation timeout in milliseconds (30 s), used when the remote config gives no
         * timeout.
         */
        private const val PB_ACTIVATION_TIMEOUT = 30_000L
        /**
         * Default polling period in milliseconds (10 s), used when the remote config gives no
         * step.
         */
        private const val PB_ACTIVATION_TIMEOUT_UPDATE_STEP = 10_000L
    }

    // Stays true once activation has succeeded, even after the state goes back to Idle.
    @Volatile
    private var activationSucceeded = false

    // Polls the activity status until it is resolved or the attempts run out.
    private fun startPolling(
        requestCount: Int,
        period: Long
    ) {
        intent {
            var i = 0
            while (i < requestCount) {
                // Polling stops as soon as the screen shows a terminal state, whether the
                // websocket, the timeout or an earlier poll set it, or once activation has succeeded.
                if (activationSucceeded) break
                when (state.activationScreenState) {
                    is PbActivationState.ActivationScreenState2.Success,
                    is PbActivationState.ActivationScreenState2.Error -> {
                        break
                    }
                    else -> {}
                }
                // Iteration 0 keeps whatever status text is already shown. Iterations 1 and 2
                // switch to the waiting and retry texts. Later iterations leave the text
                // unchanged.
                when (i) {
                    1 -> reduce {
                        state.copy(
                            activationScreenState = PbActivationState.ActivationScreenState2.InProgress(
                                statusTextRes = R.string.powerbank_card_waiting_for_activation
                            )
                        )
                    }
                    2 -> reduce {
                        state.copy(
                            activationScreenState = PbActivationState.ActivationScreenState2.InProgress(
                                statusTextRes = R.string.powerbank_card_waiting_for_activation_retry
                            )
                        )
                    }
                }

                // Error results are ignored and the loop goes on to the next attempt. A response
                // with no matching activity, or with a null status, is also skipped without a
                // state change.
                when (val orderResult = orderingPbRepository.fetchActivities()) {
                    is ApiResult.ApiResultSuccess -> {
                        orderResult.data.activities?.firstOrNull { activity ->
                            activity.activityId == pbActivityId
                        }?.status?.let { status ->
                            when (status) {
                                PbActivitiesResponse.PbActivity.PbActivityStatus.Ordered -> {
                                    onActivationSucceeded()
                                }
                                PbActivitiesResponse.PbActivity.PbActivityStatus.Closing -> {
                                    onActivationFailed()
                                }
                            }
                        }
                    }
                    is ApiResult.ApiResultError -> {}
                }
                // The delay follows each fetch, so the first fetch happens right away and the last
                // one comes about (requestCount - 1) periods later.
                delay(period)
                i++
            }
        }
    }

    private fun scheduleTimeout(cancelTimeMillis: Long) {
        intent {
            delay(cancelTimeMillis)
            if (!activationSucceeded) {
                reduce {
                    state.copy(
                        activationScreenState = PbActivationState.ActivationScreenState2.Error(),
                    )
                }
            }
        }
    }

    private fun startActivation() {
        intent {
            reduce {
                state.copy(
                    activationScreenState = PbActivationState.ActivationScreenState2.InProgress(
                        statusTextRes = R.string.powerbank_card_activation_pending
                    )
                )
            }
        }
    }

    private fun resetActivation() {
        intent {
            resetState()
            // resetState launches its own intent instead of reducing here, so the Idle state is
            // applied by that separate intent.
            postSideEffect(ActivationEffect.ClosePbActivationSheet)
        }
    }

    private fun startObserving() {
        intent {
            // Each update is passed to onActivityUpdated, which filters by id and then launches
            // its own intent, so handling one update does not block collection of the next.
            socketInteractor.pbActivity.collectLatest {
                onActivityUpdated(it)
            }
        }
        // Polling and the timeout start at construction, before any ApsConfirmationEvent, so they
        // run even while the screen is still Idle.
        startTimers()
    }

    private fun startTimers() {
        val powerbankConfig = flagrConfigRepository.getPowerbankConfig()
        // Example: with no config, the timeout is 30_000 and the period is 10_000, giving 3
        // requests. With 45 s and 4 s, the period is raised to 5_000, giving 9 requests. With 45 s
        // and 10 s, integer division gives 4.
        val timeout = powerbankConfig.activationTimeOutSeconds?.times(1000L) ?: PB_ACTIVATION_TIMEOUT
        val period = (
            powerbankConfig.activationStepSeconds?.times(1000L) ?: PB_ACTIVATION_TIMEOUT_UPDATE_STEP
        ).coerceAtLeast(5_000L)
        startPolling(
            timeout.div(period).toInt(), period
        )
        // The timeout runs in its own intent alongside polling and sets Error when it fires,
        // unless activation has already succeeded.
        scheduleTimeout(timeout)
    }

    private fun cancelActivation() {
        intent {
            reduce {
                state.copy(
                    activationScreenState = PbActivationState.ActivationScreenState2.Idle
                )
            }
        }
    }

    private fun onActivityUpdated(pbActivity: WebsocketPbActivity) {
        // Updates for other activities are dropped before any intent is launched.
        if (pbActivity.activityId != pbActivityId) return
        intent {
            when (pbActivity.status) {
                WebsocketPbActivity.Status.Ordered -> {
                    onActivationSucceeded()
                }
                WebsocketPbActivity.Status.Closing -> {
                    onActivationFailed()
                }
                else -> {}
            }
        }
    }

    private suspend fun Syntax<PbActivationState, ActivationEffect>.onActivationSucceeded() {
        // Guards against double handling when the websocket and polling both report Ordered, and
        // against repeated reports after the state is set back to Idle.
        if (activationSucceeded || state.activationScreenState == PbActivationState.ActivationScreenState2.Success) return
        activationSucceeded = true
        reduce {
            state.copy(
                activationScreenState = PbActivationState.ActivationScreenState2.Success
            )
        }
        // Reads the current city config snapshot once, only to label the metric.
        val cityConfig = zonesInteractor.getCityConfig().value
        // Example: both layers on gives "all", only power stations gives "powerstations", only
        // transport gives "transport", and neither gives an empty string.
        val filters = when {
            cityConfig.run { powerStationLayerOn && transportLayerOn } -> "all"
            cityConfig.powerStationLayerOn  -> "powerstations"
            cityConfig.transportLayerOn  -> "transport"
            else -> ""
        }

        appMetricLogger.logEvent(AppMetricEvent.POWERBANK_ACTIVATION_SUCCESS, hashMapOf("filters" to filters))
        // Sets Idle right after Success through a separate intent. From here on,
        // activationSucceeded rather than the screen state keeps polling and the timeout from
        // acting.
        resetState()

        // Keeps the sheet open for 3 s after success before asking the UI to close it.
        delay(3_000L)

        postSideEffect(ActivationEffect.ClosePbActivationSheet)
    }

    private suspend fun Syntax<PbActivationState, ActivationEffect>.onActivationFailed() {
        // Unlike the success path, this has no guard, so every Closing report logs the failure
        // metric and sets a new Error state.
        appMetricLogger.logEvent(AppMetricEvent.POWERBANK_ACTIVATION_FAILED)
        reduce {
            state.copy(
                activationScreenState = PbActivationState.ActivationScreenState2.Error()
            )
        }
    }

    private fun resetState() {
        intent {
            reduce {
                state.copy(
                    activationScreenState = PbActivationState.ActivationScreenState2.Idle
                )
            }
        }
    }

    /**
     * Maps UI events to actions. Each handler only starts an intent and returns at once.
     */
    fun dispatchEvent(event: PbActivationEvent) {
        when (event) {
            PbActivationEvent.ApsConfirmationEvent -> { startActivation() }
            PbActivationEvent.ResetEvent -> { resetActivation() }
            // Sets Idle only. Polling and the timeout keep running, because Idle is not a terminal
            // state for the loop.
            PbActivationEvent.PeriodSelectedEffect -> { cancelActivation() }
        }
    }
}
