/*
 * Maps the WebSocket transport enum onto the shared TransportType.
 */
package app.rent2

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_websocket.api.entity.WebsocketActivity

class TransportTypeMapper {
    fun map(transportType: WebsocketActivity.TransportType?): TransportType {
        return when (transportType) {
            // Null, Unknown and Powerbank all collapse to NA, so consumers cannot tell these
            // apart.
            null -> TransportType.NA
            WebsocketActivity.TransportType.Unknown -> TransportType.NA
            WebsocketActivity.TransportType.Powerbank -> TransportType.NA
            WebsocketActivity.TransportType.Bike -> TransportType.Bike
            WebsocketActivity.TransportType.Scooter -> TransportType.Scooter
            WebsocketActivity.TransportType.EBike -> TransportType.EBike
        }
    }
}
