/*
 * Converts an optional WebSocket battery-status payload into the ordering layer's ChargeResponse.
 */
package app.rent2

import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_ordering.api.entity.ChargeResponse

class ChargeMapper {
    fun toChargeResponse(charge: WebsocketActivity.Charge?): ChargeResponse? {
        // A null charge short-circuits to a null response, so callers must treat a missing battery
        // status as absent.
        val batteryStatus = charge ?: return null
        return ChargeResponse(
            _batteryPercent = batteryStatus.batteryPercent,
            remainKm = batteryStatus.remainKm,
            batteryForActiveInHours = batteryStatus.batteryForActiveInHours,
            batteryForPassiveInHours = batteryStatus.batteryForPassiveInHours,
            status = batteryStatus.status
        )
    }
}
