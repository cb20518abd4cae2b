package app.screen.event

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of a subscription flow to onSuccess; onError is where the screen's error
 * effects go.
 */
internal class CollectFlowUiStateAnyCollector<T>(
    private val onError: suspend (ScreenEffect) -> Unit,
    private val onSuccess: suspend (T) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        onSuccess(value)
    }
}
