package app.rental

import jf.j

internal class WithdrawnFlowCollector(private val state: OrderDetailState) {
    suspend operator fun invoke() {
        // Every withdrawal from the flow goes into the shared order state.
        state.websocketEvents.pbWithdrawn.j { withdrawn ->
            WithdrawnHandler(state).invoke(withdrawn)
        }
    }
}
