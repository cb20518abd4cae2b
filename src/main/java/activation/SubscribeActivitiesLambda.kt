package activation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class SubscribeActivitiesLambda(
    private val viewModel: ActivationViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each incoming websocket activity is processed in its own store intent
        viewModel.websocketInteractor.activity.collectLatest {
            viewModel.processEvent(it)
        }
    }
}
