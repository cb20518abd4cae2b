/*
 * Declares the transport data contract. It covers coroutine-based lookups of models, of single
 * vehicles by identifier, QR code or NFC, and of vehicles near a point or inside a polygon, mostly
 * wrapped in ApiResult, plus synchronous battery helpers.
 */
package app.transport

import api.result.ApiResult
import ru.altavan.base_transport.api.entity.Charge
import payment.enums.RenderQuality
import ru.altavan.base_transport.api.entity.FreeTransports
import ru.altavan.base_transport.api.entity.PolygonTransports
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportModel
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.core_location.api.entity.MapCoordinates

interface TransportRepository {
    suspend fun loadTransportModels(forceUpdate: Boolean): ApiResult<List<TransportModel>>
    suspend fun getTransport(
        identifier: String,
        isQrCode: Boolean,
        referralCode: String = "",
    ): ApiResult<Transport>

    /**
     * Unlike most lookups here, an absent model comes back as null rather than as an ApiResult
     * error.
     */
    suspend fun getTransportModel(modelId: String): TransportModel?
    suspend fun getFreeTransports(
        latitude: Double,
        longitude: Double,
        radiusByMeters: Double,
        zoom: Int,
        includeEmptyParkings: Boolean,
    ): ApiResult<FreeTransports>

    suspend fun getPolygonTransports(
        polygonPoints: List<MapCoordinates>
    ): ApiResult<PolygonTransports>

    /**
     * This takes no arguments, so the implementation decides which vehicle is returned, and
     * callers must handle null.
     */
    suspend fun getVehicle(): Vehicle?
    fun getBatteryState(
        batteryPercent: Int,
        transportType: TransportType,
    ): RenderQuality?

    fun getBatteryInfo(batteryPercent: Int): Charge
    suspend fun getTransportByNfc(identifier: String, isFromNFC: Boolean): ApiResult<Transport>
    suspend fun getUnlockCode(transport: Transport): String
}
