/*
 * Turns polygon transport responses into display Transport entries by matching each one to a
 * transport model loaded from the repository. The model supplies the type, display name and image.
 * The response supplies identifiers, parking, location, status and charge, and the repository
 * turns charge plus type into a battery state.
 */
package app.lanvadex

import app.transport.TransportRepository
import app.transport2.TransportRepository as TransportImageMapper
import api.result.ApiResult
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_transport.api.entity.PolygonTransportResponse
import ru.altavan.feature_main_screen.nearby_sheet.impl.entity.Transport

class LanvaDexMapper(
    private val transportInteractor: TransportRepository,
    private val transportImageMapper: TransportImageMapper,
) {
    suspend fun mapToTransports(transportsResponse: List<PolygonTransportResponse>): List<Transport> {
        // Models are fetched once per call. Any non-success result leaves models null, so every
        // entry then gets type NA, no image and an empty model name.
        val models = (transportInteractor.loadTransportModels(false) as? ApiResult.ApiResultSuccess)?.data

        return transportsResponse.map { transportResponse ->
            val model = models?.firstOrNull { it.id == transportResponse.model?.id }
            val imageType = model?.let { transportImageMapper.estimate(it) }
            val transportType = model?.transportType ?: TransportType.NA

            Transport(
                modelId = transportResponse.model?.id.orEmpty(),
                batteryState = transportInteractor.getBatteryState(transportResponse.charge?.batteryPercent ?: 0, transportType),
                identifier = transportResponse.displayedIdentifier.orEmpty(),
                parkingId = transportResponse.parkingId,
                type = transportType,
                location = transportResponse.location,
                image = imageType,
                modelName = model?.displayName.orEmpty(),
                status = transportResponse.status,
                rawIdentifier =  transportResponse.identifier.orEmpty()
            )
        }
    }
}
