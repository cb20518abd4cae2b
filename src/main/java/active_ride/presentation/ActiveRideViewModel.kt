/*
 * Drives the active-ride info panel by combining the websocket activity list with the selected
 * activity id. Each combined value goes through onPageChanged, which writes cost, distance, the
 * booking flag and the kilometres flag into state, then starts either a booking countdown or a
 * ride tick timer. Only one timer coroutine is kept in timerJob, and it is cancelled before any
 * new one starts. A cost click reads the current values of the same two sources, fetches the rent
 * cost for the user's position and emits the calculated detail cost as a ShowCost effect, guarded
 * by the isDetailCostLoading flag.
 */
package active_ride.presentation

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.priralio.PriraLioCalculator
import app.geo2.LocationProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.Locale
import ui.base.MviViewModel
import app.ordering3.OrderingApi
import activities.ActivityIdChannel
import ride.state.CombinedData
import ride.info.state.RideInfoEffect
import ride.info.state.RideInfoEvent
import ride.info.state.RideInfoState
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_location.api.entity.MapCoordinates
import app.util3.TimerFlowFactory
import app.websocket.mapping.WebsocketEvents

class ActiveRideViewModel(
    internal val websocketInteractor: WebsocketEvents,
    internal val pageInteractor: ActivityIdChannel,
    internal val orderingRepository: OrderingApi,
    internal val geolocationManager: LocationProvider,
    internal val detailCostInteractor: PriraLioCalculator,
    private val timerUtil: TimerFlowFactory,
    internal val flagrConfigRepository: FlagrConfigRepository
) : MviViewModel<RideInfoState, RideInfoEffect, RideInfoEvent>(RideInfoState()) {

    /**
     * Holds the one running timer; both start methods cancel it before launching, so booking and
     * ride timers never run together.
     */
    private var timerJob: Job? = null

    private companion object {}

    init {
        viewModelScope.launch {
            awaitAll(
                async {
                    // combine emits once both sources have produced a value, then again whenever
                    // either one changes, so a new selection or a websocket update both re-run
                    // onPageChanged.
                    combine(
                        websocketInteractor.activities,
                        pageInteractor.getActivityIdFlow(),
                        ::CombinedData
                    ).collect(::onPageChanged)
                }
            )
        }
    }

    internal fun onPageChanged(data: CombinedData) {
        viewModelScope.launch {
            val currentActivity = data.activities.firstOrNull { it.activityId == data.selectedActivityId }

            // If the selected id matches no activity, state is left as it is and the current timer
            // is not cancelled.
            currentActivity ?: return@launch
            val isBooking = currentActivity.status == WebsocketActivity.ActivityStatus.Booking

            updateState {
                it.copy(
                    cost = currentActivity.bonusWithdrawnMoney?.getShortFormatted().orEmpty(),
                    distance = formatDistanceKm(currentActivity.statistics?.distance),
                    isBooking = isBooking,
                    isShowKilometers = flagrConfigRepository.getActiveRideConfig().showKilometers   // флаг показа дистанции
                )
            }

            // Status picks the timer: Booking counts down the remaining booking window, and any
            // other status starts the ride tick timer.
            if (isBooking) {
                startBookingTimer(currentActivity)
            } else {
                startRideTimer(currentActivity)
            }
        }
    }

    internal fun formatDistanceKm(distance: Double?): String {
        // Divides by 1000 and truncates, so 2750.0 gives "2" and 999.0 gives "0"; null, zero and
        // negative values also give "0".
        return distance?.let {
            if (it > 0) (it / 1000).toInt().toString() else "0"
        } ?: "0"
    }

    internal fun startBookingTimer(currentActivity: WebsocketActivity) {
        timerJob?.cancel()

        // The old timer is already cancelled, so a missing limit or booking time leaves no timer
        // running.
        val allowedMinutes = currentActivity.allowableBookingTimeMinutes ?: return
        val requiredMillis = allowedMinutes * 60 * 1000L
        val startMillis = currentActivity.bookingsTime?.time ?: return
        val nowMillis = System.currentTimeMillis()

        val elapsedMillis = nowMillis - startMillis
        // Example: 15 allowed minutes is 900000 ms, and a booking made 300000 ms ago leaves 600
        // seconds. Past the window this value goes negative and is passed on unchanged.
        val timeLeftSeconds = (requiredMillis - elapsedMillis) / 1000

        // Корутина, которая отсчитывает оставшееся время бронирования
        val countdown = timerUtil.countdownSeconds(timeLeftSeconds, 1000L)
        timerJob = viewModelScope.launch(block = TimerCollector(countdown, this))
    }


    internal fun startRideTimer(currentActivity: WebsocketActivity) {
        timerJob?.cancel()

        // Without an order or a start time, the start falls back to 0L.
        val startTime = currentActivity.order?.startDateTimeUtc?.time ?: 0L

        val ticks = timerUtil.counter(1000L)
        timerJob = viewModelScope.launch(block = TickCollector(ticks, this, startTime))
    }

    internal fun formatDuration(millis: Long): String {
        // Seconds are dropped, so 3780000 ms is 1 h 3 min and gives "01:03", while 2700000 ms
        // gives "45".
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60

        return if (hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d", hours, minutes) // Если больше часа
        } else {
            String.format(Locale.getDefault(), "%02d", minutes) // Если меньше часа
        }
    }

    override fun onEvent(event: RideInfoEvent) {
        when (event) {
            is RideInfoEvent.OnCostClick -> loadDetailCost()
        }
    }

    private fun loadDetailCost() {
        viewModelScope.launch {
            // Ignores repeated clicks while a request is in flight; each early return and the end
            // of the block clear the flag again.
            if (currentState.isDetailCostLoading) return@launch

            updateState { it.copy(isDetailCostLoading = true) }

            // Reads the current values of both sources rather than the last CombinedData, so the
            // lookup matches whatever is selected at click time.
            val currentActivity = websocketInteractor.activities.value
                .find { it.activityId == pageInteractor.getActivityIdFlow().value }

            currentActivity ?: run {
                updateState { it.copy(isDetailCostLoading = false) }
                return@launch
            } // Защита от отсутствия данных

            // Получаем координаты
            val userCoordinates = geolocationManager.getCoordinates() ?: MapCoordinates.DEFAULT_COORDINATES

            // Отправляем запрос на расчет стоимости
            val result = orderingRepository.getRentCost(
                currentActivity.transportIdentifier.orEmpty(),
                userCoordinates.latitude,
                userCoordinates.longitude
            )
            // Any non-success result leaves costResponse null, so no effect is emitted and only
            // the loading flag is cleared.
            val costResponse = (result as? ApiResult.ApiResultSuccess)?.data

            costResponse?.let {
                val currentRate = it.rate ?: run {
                    updateState { current -> current.copy(isDetailCostLoading = false) }
                    return@launch
                } // Защита от отсутствия тарифа
                // The time passed in is whatever the state holds at this moment.
                val detailCost = detailCostInteractor.calculateDetailCost(
                    activity = currentActivity,
                    rate = currentRate,
                    time = currentState.time
                )
                emitSideEffect(RideInfoEffect.ShowCost(detailCost))
            }

            updateState { it.copy(isDetailCostLoading = false) }
        }
    }
}
