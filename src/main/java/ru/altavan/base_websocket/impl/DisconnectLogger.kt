/*
 * Sends one info log, tagged with the websocket type, recording that the socket disconnected
 * because it was cancelled.
 */
package ru.altavan.base_websocket.impl

import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_logger.api.withType

internal class DisconnectLogger(private val impl: WebsocketInteractorImpl) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        impl.logger.createInfoLog("Websocket disconnected, because it's canceled")
            .withType("websocket")
            .send()
    }
}
