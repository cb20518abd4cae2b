/*
 * Maps a VehicleResponse to a Transport field by field. Absent strings become "", absent zone
 * lists become empty lists, absent flags become false, and an absent status becomes
 * ActivityStatus.NA.
 */
package transport

import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.data_transport.api.entity.VehicleResponse

class VehicleResponseMapper {
    /**
     * location, charge, state, vehicleSolteTia, customerSolteTia and rate are copied without
     * defaults, so their values reach Transport unchanged. isGeoAlertVisible is taken from
     * nullableCoordinates.
     */
    fun toTransport(response: VehicleResponse): Transport =
        Transport(
            identifier = response.identifier ?: "",
            displayedIdentifier = response.displayedIdentifier ?: "",
            location = response.location,
            modelId = response.modelId ?: "",
            vendorId = response.vendorId ?: "",
            modelName = response.modelName ?: "",
            charge = response.charge,
            state = response.state,
            type = response.type ?: "",
            cityId = response.cityId ?: "",
            insideUseZones = response.insideUseZones ?: listOf(),
            insideEndZones = response.insideEndZones ?: emptyList(),
            status = response.status ?: VehicleResponse.ActivityStatus.NA,
            vehicleSolteTia = response.vehicleSolteTia,
            customerSolteTia = response.customerSolteTia,
            rate = response.rate,
            succeeded = response.succeeded ?: false,
            imgUrl = response.imgUrl ?: "",
            isRequiredCyviRio = response.requiredCyviRio ?: false,
            isGeoAlertVisible = response.nullableCoordinates ?: false
        )
}
