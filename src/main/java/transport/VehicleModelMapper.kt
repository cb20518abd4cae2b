/*
 * Converts a VehicleModel into a TransportModel. Each missing text field becomes an empty string,
 * and a missing type becomes NA.
 */
package transport

import ru.altavan.base_transport.api.entity.TransportModel
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_transport.api.entity.VehicleModel

class VehicleModelMapper {
    /**
     * The when covers every enum value plus null, so a new VehicleModel.Type value stops
     * compilation until it is mapped.
     */
    private fun mapType(type: VehicleModel.Type?) = when (type) {
        VehicleModel.Type.Scooter -> TransportType.Scooter
        VehicleModel.Type.Bike -> TransportType.Bike
        VehicleModel.Type.EBike -> TransportType.EBike
        VehicleModel.Type.NA -> TransportType.NA
        null -> TransportType.NA
    }

    fun toTransportModel(response: VehicleModel): TransportModel =
        TransportModel(
            id = response.id,
            name = response.name ?: "",
            transportType = mapType(response.type),
            imgUrl = response.clientImgUrl ?: "",
            jetImgUrl = response.jetClientImgUrl ?: "",
            displayName = if (response.displayName?.displayName.isNullOrEmpty()) {
                // An empty or absent displayName falls back to name. For example, displayName ""
                // with name "Max" gives "Max", and if both are absent the result is "".
                response.name ?: ""
            } else {
                response.displayName?.displayName ?: ""
            }
        )
}
