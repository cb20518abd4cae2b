/*
 * Suspends while collecting websocket withdrawn events, passing each one to a new WithdrawnHandler
 * that updates the shared order state.
 */
package app.rental

import kotlinx.coroutines.flow.collect

internal class WithdrawnFlowCollector(private val state: OrderDetailState) {
    suspend operator fun invoke() {
        state.websocketEvents.pbWithdrawn.collect { withdrawn ->
            WithdrawnHandler(state).invoke(withdrawn)
        }
    }
}
