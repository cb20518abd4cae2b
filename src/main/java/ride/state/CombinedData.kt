/*
 * Pairs the websocket activities with the selected activity's id, which may be null.
 */
package ride.state

import ru.altavan.base_websocket.api.entity.WebsocketActivity

data class CombinedData(
    val activities: List<WebsocketActivity>,
    val selectedActivityId: String?
)
