/*
 * Collects a flow of elapsed seconds, writes each value into the view model state's time field as
 * a minutes:seconds string, and suspends until the flow ends.
 */
package active_ride.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class TimerCollector(
    private val elapsed: Flow<Long>,
    private val viewModel: ActiveRideViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        elapsed
            .onEach { seconds ->
                // Elapsed seconds shown as mm:ss
                val text = "%02d:%02d".format(
                    seconds / 60,
                    seconds % 60
                )

                viewModel.updateState {
                    it.copy(time = text)
                }
            }
            .collect()
    }
}
