/*
 * Runs only when the store's current page equals i and there are active rides. It cancels any
 * still-active viewModel.activityJob and pushes one reminder update for the ride at index i, based
 * on the seconds elapsed since that ride's start. It then launches a replacement job in
 * viewModelScope that pushes a further update on each tick of timerUtil.ticks(1000). activityJob
 * is the shared state: each invocation must cancel the previous job so that two timers do not
 * write the same reminder.
 */
package app.activeride

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import store.StoreScope

internal class ActiveRideCollector(
    private val i: Int,
    private val viewModel: ActiveRideViewModel
) : suspend (StoreScope<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActiveRideState, MainScreenEffect>) {
        if (store.state.currentPage == i && store.state.activeRides.isNotEmpty()) {
            if (viewModel.activityJob != null) {
                viewModel.activityJob?.let {
                    // A job that is still running is cancelled here before it is
                    // replaced below.
                    if (it.isActive) {
                        it.cancel()
                    }
                }
            }

            val activeRideModel = viewModel.rentInteractor.findActiveRideModel(i, store.state.activeRides)
            // The old job is already cancelled at this point, so an index past the list's end
            // leaves no timer running.
            val activeRide = store.state.activeRides.getOrNull(i) ?: return
            val now = System.currentTimeMillis()
            // A null start time subtracts 0, so utcTime becomes the full current epoch
            // milliseconds.
            val utcTime = now - (activeRideModel?.startDateTimeUtc?.time ?: 0L)
            // Integer division truncates, and a start in the future is clamped to 0; for example,
            // 90,500 ms gives 90.
            val rideSeconds = (utcTime / 1000).let { if (it < 0) 0 else it }
            viewModel.updateActiveRideReminder(viewModel.rentMapper.mapWithMinutes(rideSeconds, activeRide), i)

            val flow = viewModel.timerUtil.ticks(1000)
            // Stored before collection begins, so the next invocation can cancel this job.
            viewModel.activityJob = viewModel.viewModelScope.launch {
                flow.onEach {
                    // The list is read afresh on each tick, so a removed ride skips updates while
                    // the job keeps running; for example, tick value 4 with rideSeconds 90 maps
                    // 95.
                    val ride = store.state.activeRides.getOrNull(i) ?: return@onEach
                    // Each tick adds one more second to the elapsed ride time
                    viewModel.updateActiveRideReminder(viewModel.rentMapper.mapWithMinutes(it + rideSeconds + 1, ride), i)
                }.collect()
            }
        }
    }
}
