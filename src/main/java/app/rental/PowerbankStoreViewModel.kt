/*
 * Drives the powerbank rent label through a store. Actions arrive in handleAction, which updates
 * PbRentLabelState through reduce and tells the main screen to show or hide the label through
 * dispatcher. Startup may send a ShowPbRentSheet effect, which handleEffect turns into a dialog
 * navigation. Observing a rent combines the session flow with the clock ticker. An active session
 * starts one timer coroutine that rewrites timeText on each tick, and an inactive session cancels
 * it and clears the text.
 */
package app.rental

import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_main_screen.api.entity.HidePbRentLabel
import ru.altavan.feature_main_screen.api.entity.ShowPbRentLabel
import store.StoreScope
import store.send

public class PowerbankViewModel(
    private val pbRentInfo: GetPowerbankRentSavedInfoUseCase,
    private val getPbRentSessionFlow: GetPbRentSessionFlowUseCase,
    private val appMetricLogger: AppMetricLogger,
    private val dispatcher: MainDispatcher,
    private val clock: Clock
) : Store<PbRentLabelState, PbRentEffect>() {

    override suspend fun StoreScope<PbRentLabelState, PbRentEffect>.handleAction(action: PbRentLabelAction) {
        when (action) {
            is PbRentLabelAction.SetPbRentLabelVisibility -> logPbRentLabelAnalytics(action.isVisible)

            is PbRentLabelAction.StartObservingPbRent -> observePbRent()

            PbRentLabelAction.Startup -> startUp()

            // Wiping clears the text and visibility in state before the main screen is told to
            // hide the label.
            PbRentLabelAction.WipePbLabel ->  {
                reduceOnlyTimeText()
                dispatcher.dispatch(HidePbRentLabel)
            }
        }
    }

    /**
     * Defaults to an empty text and also forces isVisible to false, so every caller hides the
     * label in state.
     */
    private suspend fun StoreScope<PbRentLabelState, PbRentEffect>.reduceOnlyTimeText(text: String = "") =
        reduce { state.copy(isVisible = false, timeText = text) }

    override suspend fun FlowCollector<PbRentEffect>.handleEffect(effect: PbRentEffect?) {
        when (effect) {
            is PbRentEffect.ShowPbRentSheet -> showRentSheet()
        }
    }

    private suspend fun StoreScope<PbRentLabelState, PbRentEffect>.startUp() {
        val savedInfo = pbRentInfo.invoke()
        val reuseInfo = pbRentInfo.invoke(OpenPbRentSessionReuseInfoUseCase.Params(false)).getOrNull()
        val isReuse = reuseInfo != null
        // The sheet is sent only when saved info exists, it says it is time to show, and no reuse
        // info came back. A failed or empty reuse result counts as no reuse, because getOrNull
        // yields null for both.
        if (savedInfo != null && savedInfo.isTimeToShowSheet() && !isReuse) {
            send(PbRentEffect.ShowPbRentSheet)
        }
    }

    private suspend fun showRentSheet() {
        dispatcher.dispatch(HidePbRentLabel)
        val result = router.navigate<DialogOverlayVisibilityState?>(PbRentDialogFragment.Params(arguments2 = ScreenArguments(arguments = PbRentDialogFragment.asDialogArgs(PbRentDialogFragment.Mode.STARTUP, true))))
        // A null dialog result leaves the label hidden, and any non-null result shows it again.
        if (result != null) {
            dispatcher.dispatch(ShowPbRentLabel)
        }
    }

    private suspend fun StoreScope<PbRentLabelState, PbRentEffect>.observePbRent() {
        // The timer job lives in this local, so each observation keeps its own single timer across
        // emissions.
        var jobTimer: Job? = null
        combine(
            getPbRentSessionFlow.invoke(),
            clock.ticker
        ) { session, second -> session to second }
            .onEach { (session, second) ->
                when(session) {
                    is PbRentSessionInfo.Inactive -> {
                        // Cancelling and nulling the job lets the next Active emission start a
                        // fresh timer from its own start time.
                        jobTimer?.cancel()
                        jobTimer = null
                        reduceOnlyTimeText()
                    }

                    is PbRentSessionInfo.Active -> jobTimer = setTime(session.startRentTimeUtcMillis, second, jobTimer)
                }
            }.launchIn(this)
    }

    private fun StoreScope<PbRentLabelState, PbRentEffect>.setTime(startRentTimeUtcMillis: Long, second: Int, jobTimer: Job?): Job {
        val isTariffShortTerm = startRentTimeUtcMillis in 1..TimeUnit.DAYS.toMillis(1)
        val msDelta = (System.currentTimeMillis() - startRentTimeUtcMillis).milliseconds
        // A negative start time counts from zero. Otherwise the offset is the whole seconds
        // elapsed since the start, so a start 90_500 ms ago gives 90.
        val startSeconds = if (startRentTimeUtcMillis < 0) {
            0L
        } else if (isTariffShortTerm) {
            msDelta.inWholeSeconds
        } else {
            msDelta.inWholeSeconds
        }
        // An existing job is returned unchanged. Later ticks of an active session therefore never
        // start a second timer, and the offset stays the one computed first.
        return jobTimer ?: coroutine.launch {
            // Each tick is shifted by the time already elapsed in the rent
            clock.ticker
                .map { tick -> tick + startSeconds }
                .onEach { remaining ->
                    if (remaining >= 0) {
                        // Splits the shifted seconds into parts. For example, 3725 gives hours 1,
                        // minutes 62, mMinutes 2 and mSeconds 5, so the text is 01:02:05. A value
                        // of 125 has zero hours and gives 02:05.
                        val seconds = remaining
                        val minutes = seconds / 60
                        val hours = minutes / 60
                        val mSeconds = seconds % 60
                        val mMinutes = minutes % 60
                        val text = if (hours > 0) {
                            String.format("%02d:%02d:%02d", hours, mMinutes, mSeconds)
                        } else {
                            String.format("%02d:%02d", minutes, mSeconds)
                        }
                        reduce {
                            state.copy(timeText = text)
                        }
                    }
                }
                .collect()
        }
    }

    private suspend fun StoreScope<PbRentLabelState, PbRentEffect>.logPbRentLabelAnalytics(visible: Boolean) {
        // The metric is logged only on a change from hidden to visible, not on repeated visible
        // calls.
        if(!state.isVisible && visible) {
            appMetricLogger.logEvent(AppMetricEvent.POWERBANK_RENT_LABEL)
        }
        reduce { state.copy(isVisible = visible) }
        dispatcher.dispatch(if (visible) ShowPbRentLabel else HidePbRentLabel)
    }
}
