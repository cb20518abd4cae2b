package app.rental

import jf.j

internal class ActivityFlowCollector(private val state: OrderDetailState) {
    suspend operator fun invoke() {
        // Every activity from the flow goes into the shared order state.
        state.websocketEvents.pbActivity.j { activity ->
            OrderActivityHandler(state).invoke(activity)
        }
    }
}
