/*
 * Builds a Vehicle from a websocket activity message. It fills a Transport from the message's
 * fields, turning missing strings and lists into empty ones, then pairs it with the transport
 * model looked up by the same model id. The repository supplies both the current vehicle's city id
 * and that model.
 */
package app.rent2

import app.transport.TransportRepository
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_transport.api.entity.ChargeResponse
import ru.altavan.data_transport.api.entity.VehicleResponse

class VehicleMapper(private val transportInteractor: TransportRepository) {

    /**
     * Maps each websocket activity status to the response status of the same meaning; being a when
     * expression with no else, it must cover every value of the websocket enum, so a new value
     * there stops compilation until mapped here.
     */
    private fun mapStatus(status: WebsocketActivity.ActivityStatus): VehicleResponse.ActivityStatus {
        return when (status) {
            WebsocketActivity.ActivityStatus.NA -> VehicleResponse.ActivityStatus.NA
            WebsocketActivity.ActivityStatus.Booking -> VehicleResponse.ActivityStatus.BOOKING
            WebsocketActivity.ActivityStatus.Ordering -> VehicleResponse.ActivityStatus.ORDERING
            WebsocketActivity.ActivityStatus.Ordered -> VehicleResponse.ActivityStatus.ORDERED
            WebsocketActivity.ActivityStatus.Waiting -> VehicleResponse.ActivityStatus.WAITING
            WebsocketActivity.ActivityStatus.Closing -> VehicleResponse.ActivityStatus.CLOSING
        }
    }

    /**
     * Suspends for the two repository calls; the city id comes from the currently held vehicle
     * rather than from the activity, and a null activity status becomes NA.
     */
    suspend fun toVehicle(activity: WebsocketActivity): Vehicle {
        val transport = Transport(
            activity.transportIdentifier ?: "",
            activity.displayedIdentifier ?: "",
            VehicleResponse.Coordinates(
                activity.location?.lat,
                activity.location?.lng,
            ),
            activity.bikeModelId ?: "",
            activity.order?.vendorId ?: "",
            "",
            ChargeResponse(
                activity.charge?.batteryPercent,
                batteryForActiveInHours = activity.charge?.batteryForActiveInHours,
                batteryForPassiveInHours = activity.charge?.batteryForPassiveInHours,
                status = activity.charge?.status,
            ),
            null,
            "",
            transportInteractor.getVehicle()?.transport?.cityId ?: "",
            activity.useZones ?: emptyList(),
            activity.endZones ?: emptyList(),
            activity.status?.let {
                mapStatus(it)
            } ?: VehicleResponse.ActivityStatus.NA,
            null,
            null,
            false,
            null,
            "",
            false,
            activity.nullableCoordinates == true
        )
        // A missing model id is passed as an empty string, so the lookup still runs.
        val model = transportInteractor.getTransportModel(activity.bikeModelId ?: "")

        return Vehicle(transport, model)
    }

}
