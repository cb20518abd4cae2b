/*
 * Picks scooter entries out of a successful free-transport response and maps each one to a scooter
 * marker, resolving its charge display through the transport repository.
 */
package mapper

import api.result.ApiResult
import ru.altavan.base_transport.api.entity.FreeTransports
import ru.altavan.data_transport.api.entity.MapFreeTransportResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ScooterMarker
import app.transport.TransportRepository

class ScooterMarkerMapper(
    private val transportInteractor: TransportRepository
) {
    /**
     * Only entries typed Scooter pass the filter, and their order from the response is kept.
     */
    fun scooterMarkers(response: ApiResult.ApiResultSuccess<FreeTransports>) =
        response.data.transports
            .filter { it.type == MapFreeTransportResponse.Type.Scooter }
            .map { it.toScooterMarker() }

    /**
     * batteryPercent is passed to getBatteryInfo without scaling, with null treated as 0; absent
     * identifiers become empty strings and an absent location falls back to 0.0, 0.0.
     */
    private fun MapFreeTransportResponse.toScooterMarker() = ScooterMarker(
        id = identifier.orEmpty(),
        lat = location?.lat ?: with(0.0) { this },
        lng = location?.long ?: with(0.0) { this },
        charge = transportInteractor.getBatteryInfo(batteryPercent ?: with(0) { this }),
        name = displayedIdentifier.orEmpty()
    )
}
