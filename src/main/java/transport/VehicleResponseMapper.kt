package transport

import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.data_transport.api.entity.VehicleResponse

internal class VehicleResponseMapper {
    /**
     * Missing strings become "", missing lists become empty and missing flags become false, so
     * callers cannot tell an absent value from a real empty or false one.
     */
    fun toTransport(response: VehicleResponse): Transport =
        Transport(
            id = response.identifier ?: "",
            vehicleId = response.displayedIdentifier ?: "",
            geoPoint = response.location,
            modelId = response.modelId ?: "",
            vendorId = response.vendorId ?: "",
            modelName = response.modelName ?: "",
            charge = response.charge,
            state = response.state,
            type = response.type ?: "",
            cityId = response.cityId ?: "",
            zoneIds = response.insideUseZones ?: listOf(),
            endZoneIds = response.insideEndZones ?: emptyList(),
            status = response.status ?: VehicleResponse.ActivityStatus.NA,
            solteTia = response.vehicleSolteTia,
            subscriptionPass = response.customerSolteTia,
            rate = response.rate,
            isEbike = response.succeeded ?: false,
            imgUrl = response.imgUrl ?: "",
            duckUi = response.requiredCyviRio ?: false,
            scooterUi = response.nullableCoordinates ?: false
        )
}
