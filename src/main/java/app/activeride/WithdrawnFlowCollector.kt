/*
 * Forwards each withdrawn-activity event from viewModel.WSC.getActivityWithdrawn() to
 * handleActivityWithdrawn. collectLatest cancels a still-running handler once a newer event
 * arrives.
 */
package app.activeride

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class WithdrawnFlowCollector(
    private val viewModel: ActiveRideViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.WSC.getActivityWithdrawn().collectLatest {
            viewModel.handleActivityWithdrawn(it)
        }
    }
}
