/*
 * Launches the activity collector and the withdrawn collector in the given scope, then flushes the
 * websocket events. If no pb activities are held after that, the extra views are hidden.
 */
package app.rental

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ObserveEventsLambda(private val state: OrderDetailState) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { ActivityFlowCollector(state)() }
        scope.launch { WithdrawnFlowCollector(state)() }
        state.websocketEvents.flush()
        if (state.websocketEvents.pbActivities.value.isEmpty()) {
            state.applyVisibilityState(showAll = false)
        }
    }
}
