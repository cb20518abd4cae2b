/*
 * Converts one Pb activity from the Pb ordering response into its websocket entity form.
 */
package app.websocket.mapping

import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import ru.altavan.data_pb_ordering.api.entity.PbActivitiesResponse

interface PbActivityMapper {
    fun toWebsocketPbActivity(pbActivity: PbActivitiesResponse.PbActivity): WebsocketPbActivity
}
