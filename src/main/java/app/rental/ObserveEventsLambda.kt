package app.rental

import ff.P
import ff.d

/**
 * Starts both flow collectors, then flushes the buffered events.
 */
internal class ObserveEventsLambda(private val state: OrderDetailState) {

    suspend operator fun invoke(scope: P) {
        scope.d { ActivityFlowCollector(state)() }
        scope.d { WithdrawnFlowCollector(state)() }
        state.websocketEvents.flush()
        if (state.websocketEvents.pbActivities.value.isEmpty()) {
            // If there are no activities, the label stays hidden.
            state.applyVisibilityState(showAll = false)
        }
    }
}
