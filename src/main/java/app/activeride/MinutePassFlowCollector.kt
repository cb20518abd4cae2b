/*
 * On each element of ticks, looks up the ride model for index i among the store's current active
 * rides and computes the remaining minutePassPelneVel minutes. It passes that value, with the
 * ride, to updateMinutePassPelneVel and then handleMinutePassPelneVel. Collection lasts until
 * ticks completes or the calling coroutine is cancelled, and scope is unused.
 */
package app.activeride

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import store.StoreScope

internal class MinutePassFlowCollector(
    private val ticks: Flow<Int>,
    private val viewModel: ActiveRideViewModel,
    private val i: Int,
    private val store: StoreScope<ActiveRideState, MainScreenEffect>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ticks.onEach {
            val ongoingRide = viewModel.rentInteractor.findActiveRideModel(i, store.state.activeRides)
            // Free pass minutes left after subtracting the minutes ridden so far
            val time = ongoingRide?.let {
                // Gives 0 when there is no ride or no minutePassPelneVel; otherwise it can go
                // negative, as 10 minus 25 minutes ridden gives -15.
                ongoingRide.minutePassPelneVel?.let { minutes ->
                    minutes - (System.currentTimeMillis() - (ongoingRide.startDateTimeUtc?.time
                            ?: 0)) / 1000 / 60
                }
            } ?: 0L

            // The ride passed here may be null.
            viewModel.updateMinutePassPelneVel(time.toInt(), i, ongoingRide)
            viewModel.handleMinutePassPelneVel(time.toInt(), i, ongoingRide)

        }.collect()
    }
}
