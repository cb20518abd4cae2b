/*
 * A store action that enforces an activation timeout by suspending for a fixed time, then
 * re-checking the screen state.
 */
package app.activation

import resources.ResourceIds
import kotlinx.coroutines.delay
import store.StoreScope
import store.updateState

// Marks the activation as failed when it is still in progress after the delay.
internal class DelayedStateUpdate(
    private val delayMillis: Long,
) : suspend (StoreScope<ActivityState, CardSelectState>) -> Unit {

    override suspend fun invoke(scope: StoreScope<ActivityState, CardSelectState>) {
        // This suspends without blocking a thread; if the coroutine is cancelled during the wait,
        // the check below never runs.
        delay(delayMillis)
        val activationScreenState = scope.state.activationScreenState
        // State is read only after the wait, so a success or error that arrived meanwhile is kept.
        if (activationScreenState is ActivityState.ActivationScreenState.InProgress) {
            scope.updateState {
                state.copy(activationScreenState = ActivityState.ActivationScreenState.Error(ResourceIds.activationTimeoutError))
            }
        }
    }
}
