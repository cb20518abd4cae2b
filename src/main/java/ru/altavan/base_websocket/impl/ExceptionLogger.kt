/*
 * Sends a warning log tagged with the websocket type, carrying the exception's localized message
 * or an empty string when it is null. It then calls flush on the interactor.
 */
package ru.altavan.base_websocket.impl

import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_logger.api.withType

internal class ExceptionLogger(
    private val impl: WebsocketInteractorImpl,
    private val exception: Exception
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        impl.logger.createWarnLog("Websocket exception", exception.localizedMessage.orEmpty())
            .withType("websocket")
            .send()
        impl.flush()
    }
}
