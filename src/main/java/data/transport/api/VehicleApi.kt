package data.transport.api

import api.result.ApiResult
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.data_transport.api.entity.IdentifierResponse
import ru.altavan.data_transport.api.entity.MapFreeTransportsResponse
import ru.altavan.data_transport.api.entity.PolygonTransportsResponse
import ru.altavan.data_transport.api.entity.VehicleModel
import ru.altavan.data_transport.api.entity.VehicleResponse

/**
 * The Vehicle API for the application.
 */
interface VehicleApi {
    /**
     * Obtain information about vehicle by identifier.
     */
    suspend fun getVehicle(vehicleId: String): ApiResult<VehicleResponse>

    /**
     * Obtain vehicle model.
     */
    suspend fun getVehicleModel(modelId: String): VehicleModel?

    /**
     * Obtain all vehicle models.
     */
    suspend fun getVehicleModels(forceUpdate: Boolean): ApiResult<List<VehicleModel>>

    /**
     * Obtain vehicle information together with its model.
     */
    suspend fun getVehicleWithModel(): Pair<VehicleResponse, VehicleModel>?

    /**
     * Get vehicle identifier.
     * @return ApiResult with IdentifierResponse
     */
    suspend fun getVehicleIdentifier(trackerId: String): ApiResult<IdentifierResponse>

    /**
     * Get free transport locations in specified location region.
     * @return ApiResult with MapFreeTransportsResponse
     */
    suspend fun getMapFreeTransports(
        latitude: Double,
        longitude: Double,
        radiusByMeters: Double,
        zoom: Int,
        includeEmptyParkings: Boolean,
    ): ApiResult<MapFreeTransportsResponse>

    /**
     * Get vehicles locations within specified polygon.
     * @return ApiResult with PolygonTransportsResponse.
     */
    suspend fun getPolygonTransports(
        polygonPoints: List<MapCoordinates>,
    ): ApiResult<PolygonTransportsResponse>

    /**
     * Unlocks the vehicle by its identifier or QR code with the referral code.
     * @return ApiResult containing the VehicleResponse.
     */
    suspend fun unlockVehicle(
        identifier: String,
        isQrCode: Boolean,
        referralCode: String,
    ): ApiResult<VehicleResponse>
}
