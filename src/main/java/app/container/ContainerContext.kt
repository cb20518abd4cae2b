/*
 * Groups container settings with suspend callbacks for posting side effects and applying state
 * reducers.
 */
package app.container

import counter.SubscribedCounter
import kotlinx.coroutines.flow.StateFlow
import settings.ContainerSettings

data class ContainerContext<S, SE>(
    val settings: ContainerSettings,
    val postSideEffect: suspend (sideEffect: SE) -> Unit,
    val reduce: suspend (reducer: S.() -> S) -> Unit,
    private val subscribedCounter: SubscribedCounter,
    private val stateFlow: StateFlow<S>,
) {
    /**
     * Reads stateFlow.value on every access, never caching it.
     */
    val state: S
        get() = stateFlow.value
}
