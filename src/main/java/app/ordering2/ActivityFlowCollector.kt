package app.ordering2

import ff.P
import jf.j

internal class ActivityFlowCollector(private val activityState: ActivityState) {
    /**
     * Each call builds a new handler bound to the same ActivityState.
     */
    suspend operator fun invoke(scope: P) = activityState.websocketInteractor.activityEvents().j(ActivityEventHandler(activityState)::invoke)
}
