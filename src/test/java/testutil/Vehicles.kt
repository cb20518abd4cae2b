package testutil

import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.data_transport.api.entity.VehicleResponse

/** The scooter 100001 (shown as 1) of city-1, ordered, with no model, tariff or zones: the vehicle the ride's view-model tests map. */
fun orderedScooter() = Vehicle(
    Transport(
        identifier = "100001", displayedIdentifier = "1", location = null, modelId = "m", vendorId = "v-1",
        modelName = "scooter", charge = null, state = null, type = "Scooter", cityId = "city-1",
        insideUseZones = emptyList(), insideEndZones = emptyList(),
        status = VehicleResponse.ActivityStatus.ORDERED, vehicleSolteTia = null, customerSolteTia = null,
        succeeded = true, rate = null, imgUrl = "", isRequiredCyviRio = false, isGeoAlertVisible = false,
    ),
    null,
)
