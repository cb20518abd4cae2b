/*
 * Forwards each activity from viewModel.WSC.getActivities() to handleWebsocketActivity.
 * collectLatest cancels an unfinished handler when a newer activity arrives.
 */
package app.activeride

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ActivityFlowCollector(
    private val viewModel: ActiveRideViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.WSC.getActivities().collectLatest {
            viewModel.handleWebsocketActivity(it)
        }
    }
}
