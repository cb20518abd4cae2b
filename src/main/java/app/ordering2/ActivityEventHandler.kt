/*
 * Forwards each websocket activity event to the shared activity state's socket-data handler.
 */
package app.ordering2

import ru.altavan.base_websocket.api.entity.WebsocketPbActivity

internal class ActivityEventHandler(private val activityState: ActivityState) {
    suspend operator fun invoke(activity: WebsocketPbActivity) = activityState.onSocketData(activity)
}
