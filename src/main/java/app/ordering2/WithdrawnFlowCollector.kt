/*
 * Feeds every websocket withdrawn event, in arrival order, into the activity state; invoke
 * suspends until that event stream completes.
 */
package app.ordering2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

internal class WithdrawnFlowCollector(private val activityState: ActivityState) {
    suspend operator fun invoke(scope: CoroutineScope) = activityState.websocketInteractor.withdrawnEvents().collect(WithdrawnEventHandler(activityState)::invoke)
}
