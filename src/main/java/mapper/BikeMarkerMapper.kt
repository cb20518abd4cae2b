/*
 * Picks bike entries out of a successful free-transport response and turns each one into a bike
 * marker.
 */
package mapper

import api.result.ApiResult
import ru.altavan.base_transport.api.entity.FreeTransports
import ru.altavan.data_transport.api.entity.MapFreeTransportResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.BikeMarker

class BikeMarkerMapper {
    /**
     * Response order is kept; entries of other types are dropped, so a response with no bikes
     * yields an empty list.
     */
    fun bikeMarkers(response: ApiResult.ApiResultSuccess<FreeTransports>) = response.data.transports
        .filter { it.type == MapFreeTransportResponse.Type.Bike }
        .map { it.toBikeMarker() }

    /**
     * Missing identifiers become empty strings, and a missing location places the marker at 0.0,
     * 0.0.
     */
    private fun MapFreeTransportResponse.toBikeMarker() = BikeMarker(
        id = identifier.orEmpty(),
        name = displayedIdentifier.orEmpty(),
        lat = location?.lat ?: with(0.0) { this },
        lng = location?.long ?: with(0.0) { this },
    )
}
