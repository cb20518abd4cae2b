/*
 * Asks the viewmodel's websocket controller to reconnect when run.
 */
package ru.altavan.app.presentation

import kotlinx.coroutines.CoroutineScope

internal class WebsocketConnector(
    private val viewModel: AppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.websocketController.reconnect()
    }
}
