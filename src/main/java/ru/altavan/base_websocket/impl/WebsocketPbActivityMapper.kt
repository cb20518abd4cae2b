/*
 * Converts an ordering-response powerbank activity into the websocket powerbank entity by copying
 * fields one to one and mapping its status. The result has the same type as the entries held in
 * pbActivitiesState.
 */
package ru.altavan.base_websocket.impl

import app.websocket.mapping.PbActivityMapper
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import ru.altavan.data_pb_ordering.api.entity.PbActivitiesResponse.PbActivity
import ru.altavan.data_pb_ordering.api.entity.PbActivitiesResponse.PbActivity.PbActivityStatus

class WebsocketPbActivityMapper : PbActivityMapper {

    /**
     * This when has no else, so as an expression it compiles only while null, Ordered and Closing
     * cover every case; any new status must be mapped here.
     */
    private fun mapStatus(status: PbActivityStatus?): WebsocketPbActivity.Status? = when (status) {
        null -> null
        PbActivityStatus.Ordered -> WebsocketPbActivity.Status.Ordered
        PbActivityStatus.Closing -> WebsocketPbActivity.Status.Closing
    }

    /**
     * The final null fills the WebsocketPbActivity parameter that follows modelId, its order.
     */
    override fun toWebsocketPbActivity(pbActivity: PbActivity) = WebsocketPbActivity(
        activityId = pbActivity.activityId,
        status = mapStatus(pbActivity.status),
        powerBankIdentifier = pbActivity.pbId,
        orderingStartDateTime = pbActivity.orderingStartDateTimeUtc,
        sollaTraId = pbActivity.sollaTraId,
        bonusWithdrawnMoney = pbActivity.bonusWithdrawnMoney,
        modelId = pbActivity.modelId,
        order = null,
    )
}
