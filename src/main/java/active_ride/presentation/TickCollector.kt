/*
 * Turns each value emitted by the tick flow into a new time string in the view model state, and
 * suspends the caller until that flow completes.
 */
package active_ride.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class TickCollector(
    private val tick: Flow<Int>,
    private val viewModel: ActiveRideViewModel,
    private val startTime: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        tick
            .onEach { tickValue ->
                viewModel.updateState {
                    // The wall-clock time since startTime plus the emitted tick value is
                    // formatted: 5000 ms elapsed with a tick of 3 gives 5003.
                    it.copy(
                        time = viewModel
                            .formatDuration(
                                System.currentTimeMillis()
                                        - startTime
                                        + tickValue
                            )
                    )
                }
            }
            .collect()
    }
}
