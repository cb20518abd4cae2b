/*
 * Watches the websocket interactor's activity lists and hides the screen for each one, and
 * collectLatest cancels a pending hide when newer activities arrive.
 */
package app.mainscreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class WebsocketCollector(
    private val viewModel: MainScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = viewModel.websocketInteractor.activities
        events.collectLatest(WebsocketActivityHandler(viewModel))
    }
}
