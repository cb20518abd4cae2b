package ru.altavan.base_websocket.impl

import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import ru.altavan.base_websocket.impl.entity.SocketResponse
import ru.altavan.core_logger.api.withType
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession

/**
 * Runs for the lifetime of one connected session, marking the interactor connected and dispatching
 * each text frame until the coroutine is cancelled or the incoming channel is closed.
 */
internal class FrameReceiver(private val impl: WebsocketInteractorImpl) : suspend (DefaultClientWebSocketSession) -> Unit {

    override suspend fun invoke(session: DefaultClientWebSocketSession) {
        impl.connected = true
        impl.logger.createInfoLog("Websocket connected")
            .withType("websocket")
            .send()

        // The incoming channel is read again from the session until it is closed for receive.
        while (!session.incoming.isClosedForReceive) {
            // Iterating the channel suspends between frames; non-text frames are skipped.
            for (frame in session.incoming) {
                if (frame is Frame.Text) {
                    // A null parse result throws here and ends the receive loop.
                    val webSocketResponse = impl.gson.fromJson(
                        frame.readText(),
                        SocketResponse::class.java
                    )!!

                    impl.processWebsocketResponse(webSocketResponse)
                }
            }
        }
    }
}
