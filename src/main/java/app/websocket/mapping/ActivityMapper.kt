/*
 * Converts activities both ways between the websocket entity and the ordering response type.
 */
package app.websocket.mapping

import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_ordering.api.entity.ActivityResponse

interface ActivityMapper {
    fun toActivityResponse(websocketActivity: WebsocketActivity): ActivityResponse
    fun toWebsocketActivity(activity: ActivityResponse): WebsocketActivity
}
