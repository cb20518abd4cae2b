/*
 * Picks e-bike entries out of a successful free-transport response and builds a marker for each,
 * asking the transport repository to resolve the charge display.
 */
package mapper

import api.result.ApiResult
import ru.altavan.base_transport.api.entity.FreeTransports
import ru.altavan.data_transport.api.entity.MapFreeTransportResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.EBikeMarker
import app.transport.TransportRepository

class EBikeMarkerMapper(
    private val transportInteractor: TransportRepository
) {
    /**
     * Only entries typed EBike pass the filter, and their order from the response is kept.
     */
    fun eBikeMarkers(response: ApiResult.ApiResultSuccess<FreeTransports>) =
        response.data.transports
            .filter { it.type == MapFreeTransportResponse.Type.EBike }
            .map { it.toEBikeMarker() }

    /**
     * Unlike the activity mapper, batteryPercent goes to getBatteryInfo unscaled, and a null
     * becomes 0; missing identifiers become empty strings and a missing location gives 0.0, 0.0.
     */
    private fun MapFreeTransportResponse.toEBikeMarker() = EBikeMarker(
        id = identifier.orEmpty(),
        lat = location?.lat ?: with(0.0) { this },
        lng = location?.long ?: with(0.0) { this },
        charge = transportInteractor.getBatteryInfo(batteryPercent ?: with(0) { this }),
        name = displayedIdentifier.orEmpty()
    )
}
