/*
 * Suspends while collecting the websocket pb activities, passing each one to a new
 * OrderActivityHandler that updates the shared order state.
 */
package app.rental

import kotlinx.coroutines.flow.collect

internal class ActivityFlowCollector(private val state: OrderDetailState) {
    suspend operator fun invoke() {
        state.websocketEvents.pbActivity.collect { activity ->
            OrderActivityHandler(state).invoke(activity)
        }
    }
}
