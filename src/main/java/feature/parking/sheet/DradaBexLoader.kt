/*
 * Fetches one parking through ZonesApi and turns the response into a ParkingView. Transports are
 * mapped one by one, dropping any without an identifier. They are then split by type: scooters
 * form one list, and bikes and e-bikes the other. An API error is passed back unchanged.
 */
package feature.parking.sheet

import api.result.ApiResult
import app.auth2.AuthSession
import app.zones.ZonesApi
import payment.enums.ImageSource
import payment.enums.RenderQuality
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_transport.api.entity.MapFreeParkingResponse
import ru.altavan.data_transport.api.entity.VehicleResponse
import ru.altavan.data_zones.api.entity.ParkingResponse.ParkingDataResponse.ParkingTransportResponse
import ru.altavan.feature_main_screen.parking_sheet.impl.entity.ParkingView
import ru.altavan.feature_main_screen.parking_sheet.impl.entity.Transport

/**
 * Loads one parking by id and maps it to the sheet's ParkingView: its description, photos and the
 * scooters and bikes standing on it (e-bikes count as bikes).
 */
class DradaBexLoader(
    private val zonesApi: ZonesApi,
    private val endpointResolver: AuthSession,
) {

    /**
     * A success without parkingData becomes an error whose message joins the response's errors
     * with commas, or is empty when there are none.
     */
    suspend fun loadParking(parkingId: String): ApiResult<ParkingView> =
        when (val result = zonesApi.getParkingZones(parkingId)) {
            is ApiResult.ApiResultSuccess -> {
                val data = result.data.parkingData
                if (data == null) {
                    ApiResult.ApiResultError(result.data.errors?.joinToString().orEmpty())
                } else {
                    val imageBase = endpointResolver.getRefreshToken().orEmpty()
                    val transports = data.transports.orEmpty().mapNotNull { it.toTransport(data.id, imageBase) }
                    ApiResult.ApiResultSuccess(
                        ParkingView(
                            id = data.id,
                            description = data.description,
                            scooterList = transports.filter { it.type == TransportType.Scooter },
                            bikeList = transports.filter { it.type == TransportType.Bike || it.type == TransportType.EBike },
                            imageUrls = data.imageUrls,
                        )
                    )
                }
            }
            is ApiResult.ApiResultError -> result
        }

    /**
     * Returns null for a transport without an identifier, which mapNotNull then skips.
     */
    private fun ParkingTransportResponse.toTransport(parkingId: String?, imageBase: String): Transport? {
        // The identifier is required; the displayed identifier falls back to it below, while
        // rawIdentifier always keeps it.
        val identifier = identifier ?: return null
        val percent = charge?.batteryPercent
        return Transport(
            modelId = model?.id.orEmpty(),
            batteryState = when {
                // The battery percent falls into four bands: 80 gives Full, 60 High, 30 Medium, 10
                // Low. No charge data gives no battery state.
                percent == null -> null
                percent >= 75 -> RenderQuality.Full
                percent >= 50 -> RenderQuality.High
                percent >= 25 -> RenderQuality.Medium
                else -> RenderQuality.Low
            },
            identifier = displayedIdentifier ?: identifier,
            parkingId = parkingId,
            type = when (type) {
                ParkingTransportResponse.Type.Bike -> TransportType.Bike
                ParkingTransportResponse.Type.EBike -> TransportType.EBike
                ParkingTransportResponse.Type.Scooter -> TransportType.Scooter
                // A missing type becomes NA, which neither list filter in loadParking keeps, so
                // such a vehicle ends up in no list.
                null -> TransportType.NA
            },
            location = MapFreeParkingResponse.Location(lat = location?.lat, long = location?.long),
            image = model?.imgUrl?.takeIf { it.isNotBlank() }?.let { ImageSource.Remote("$imageBase$it") },
            modelName = model?.modelName.orEmpty(),
            status = status?.let { VehicleResponse.ActivityStatus.valueOf(it.name) },
            rawIdentifier = identifier,
        )
    }
}
