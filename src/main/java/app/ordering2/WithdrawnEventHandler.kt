/*
 * Forwards each websocket withdrawn event to the shared activity state's socket-data handler.
 */
package app.ordering2

import ru.altavan.base_websocket.api.entity.WebsocketPbWithdrawn

internal class WithdrawnEventHandler(private val activityState: ActivityState) {
    suspend operator fun invoke(withdrawn: WebsocketPbWithdrawn) = activityState.onSocketData(withdrawn)
}
