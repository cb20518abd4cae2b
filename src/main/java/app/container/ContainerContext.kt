package app.container

import counter.SubscribedCounter
import jf.O_2
import settings.ContainerSettings

data class ContainerContext<S, SE>(
    val settings: ContainerSettings,
    val postSideEffect: suspend (sideEffect: SE) -> Unit,
    val reduce: suspend (reducer: S.() -> S) -> Unit,
    private val subscribedCounter: SubscribedCounter,
    private val stateFlow: O_2<S>,
) {
    /**
     * Reads the flow's current value on every access, so it reflects the latest reduce rather than
     * a snapshot taken when the context was built.
     */
    val state: S
        get() = stateFlow.value
}
