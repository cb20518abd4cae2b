/*
 * Runs six consumers at once as async children of the caller's scope and suspends until all of
 * them finish. Charge, statistics and activity updates go to processOnIoFrom, and BLE processing
 * events refresh the ride by bike identifier.
 */
package app.activeride

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest

// Starts every websocket consumer of the view model in the given scope and waits for all of them.
internal class ConsumerScopeRunner(
    private val viewModel: ActiveRideViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p: CoroutineScope) {
        // awaitAll fails with the first failure among the deferreds, so one failing consumer ends
        // the wait for all.
        awaitAll(
            p.async(block = ActivityFlowCollector(viewModel)),
            p.async(block = WithdrawnFlowCollector(viewModel)),
            p.async {
                // collectLatest cancels an unfinished handler when a newer charge arrives.
                viewModel.websocketInteractor.observeActivityCharge().collectLatest { charge ->
                    viewModel.processOnIoFrom(charge)
                }
            },
            p.async {
                viewModel.websocketInteractor.observeActivityStatistics().collectLatest { statistics ->
                    viewModel.processOnIoFrom(statistics)
                }
            },
            p.async {
                viewModel.websocketInteractor.observeBleProcessing().collectLatest { processing ->
                    viewModel.refreshRideFrom(processing.bikeIdentifier)
                }
            },
            p.async {
                viewModel.websocketInteractor.observeActivity().collectLatest { activity ->
                    viewModel.processOnIoFrom(activity)
                }
            },
        )
    }
}
