/*
 * Adapts the VehicleApi endpoints to the TransportRepository contract. Each suspend method calls
 * one endpoint, passes an ApiResultError through unchanged and maps a successful payload into
 * domain entities with the model or response mapper. Battery classification compares a percentage
 * with thresholds from the flag repository's charge config, which is loaded lazily and then
 * reused. An NFC lookup may first resolve a tracker id to an identifier before the vehicle is
 * loaded through loadVehicle.
 */
package app.transport3

import android.app.Application
import android.text.TextUtils
import resources.ResourceIds
import app.transport.TransportRepository
import api.result.ApiResult
import api.result.ApiResult.ApiResultError
import api.result.ApiResult.ApiResultSuccess
import ru.altavan.base_transport.api.entity.Charge
import data.transport.api.VehicleApi
import ru.altavan.base_transport.api.entity.FreeTransports
import ru.altavan.base_transport.api.entity.FullCharge
import ru.altavan.base_transport.api.entity.HighCharge
import ru.altavan.base_transport.api.entity.LowCharge
import ru.altavan.base_transport.api.entity.MediumCharge
import ru.altavan.base_transport.api.entity.PolygonTransports
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportModel
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_location.api.entity.MapCoordinates
import payment.enums.RenderQuality
import transport.VehicleModelMapper
import transport.VehicleResponseMapper

class TransportRepositoryImpl2(
    private val application: Application,
    private val transportRepository: VehicleApi,
    private val transportModelMapper: VehicleModelMapper,
    private val transportMapper: VehicleResponseMapper,
    private val flagrConfigRepository: FlagrConfigRepository
) : TransportRepository {

    /**
     * The charge config is fetched on the first getBatteryInfo call, and later calls reuse the
     * same object instead of querying the flag repository again.
     */
    private val chargeConfigLazy = lazy { loadChargeConfig() }
    private fun loadChargeConfig() = flagrConfigRepository.getChargeConfig()
    private fun getChargeConfig() = chargeConfigLazy.value

    /**
     * An error from the lookup is returned as is, but a success whose identifier is null makes
     * requireNotNull throw IllegalArgumentException rather than produce an ApiResultError.
     */
    private suspend fun getIdentifierByTrackerId(trackerId: String): ApiResult<String> {
        val response = transportRepository.getVehicleIdentifier(trackerId)
        if (response is ApiResultError) return response

        // The error branch has already returned, so this cast only narrows the type for reading
        // data.
        response as ApiResultSuccess

        return ApiResultSuccess(requireNotNull(response.data.identifier))
    }

    override suspend fun loadTransportModels(forceUpdate: Boolean): ApiResult<List<TransportModel>> {
        val response = transportRepository.getVehicleModels(forceUpdate)

        // Models are mapped one by one in server order; forceUpdate is only passed on to the API.
        return when (response) {
            is ApiResultSuccess -> ApiResultSuccess(response.data.map {
                transportModelMapper.toTransportModel(
                    it
                )
            })
            is ApiResultError -> response
        }
    }

    override suspend fun getTransport(
        identifier: String,
        isQrCode: Boolean,
        referralCode: String
    ): ApiResult<Transport> {
        val response = transportRepository.unlockVehicle(
            identifier = identifier,
            isQrCode = isQrCode,
            referralCode = referralCode
        )

        return when (response) {
            is ApiResultSuccess -> ApiResultSuccess(transportMapper.toTransport(response.data))
            is ApiResultError -> response
        }
    }

    /**
     * A missing model gives null with no error detail, unlike the ApiResult-returning methods.
     */
    override suspend fun getTransportModel(modelId: String): TransportModel? {
        val response = transportRepository.getVehicleModel(modelId)

        if (response != null) return transportModelMapper.toTransportModel(response)

        return null
    }

    override suspend fun getFreeTransports(
        latitude: Double,
        longitude: Double,
        radiusByMeters: Double,
        zoom: Int,
        includeEmptyParkings: Boolean
    ): ApiResult<FreeTransports> {
        val response = transportRepository.getMapFreeTransports(
            latitude = latitude,
            longitude = longitude,
            radiusByMeters = radiusByMeters,
            zoom = zoom,
            includeEmptyParkings = includeEmptyParkings
        )

        // A null entries object, or a null parkings or transports list inside it, becomes an empty
        // list, so callers never see null collections on success.
        return when (response) {
            is ApiResultSuccess -> ApiResultSuccess(
                response.data.entries?.let {
                    FreeTransports(
                        parkings = it.parkings ?: emptyList(),
                        transports = it.transports ?: emptyList()
                    )
                } ?: FreeTransports(emptyList(), emptyList())
            )
            is ApiResultError -> response
        }
    }

    override suspend fun getPolygonTransports(polygonPoints: List<MapCoordinates>): ApiResult<PolygonTransports> {
        val response = transportRepository.getPolygonTransports(polygonPoints)
        return when (response) {
            is ApiResultSuccess -> ApiResultSuccess(
                PolygonTransports(response.data.entries ?: emptyList(), response.data.errors ?: emptyList())
            )
            is ApiResultError -> response
        }
    }

    /**
     * The pair's first element is always mapped to a transport, while its second element, the
     * model, may be absent and stays null in the Vehicle.
     */
    override suspend fun getVehicle(): Vehicle? {
        val response = transportRepository.getVehicleWithModel()
        if (response != null) {
            return Vehicle(
                transportMapper.toTransport(response.first),
                response.second?.let { transportModelMapper.toTransportModel(it) },
            )
        }
        return null
    }

    override fun getBatteryState(
        batteryPercent: Int,
        transportType: TransportType
    ): RenderQuality? {

        // plain bikes have no battery
        if (transportType == TransportType.Bike || transportType == TransportType.NA) {
            return null
        }

        // Only Bike and NA are excluded above, so every other type gets a quality; FullCharge and
        // any other Charge both fall into the else branch and give Full.
        when (getBatteryInfo(batteryPercent)) {
            HighCharge -> return RenderQuality.High
            MediumCharge -> return RenderQuality.Medium
            LowCharge -> return RenderQuality.Low
            else -> {return RenderQuality.Full}
        }
    }

    /**
     * Thresholds are checked from highest to lowest, and a null threshold counts as 0. With full
     * 90, high 60 and medium 30, a value of 95 gives Full, 70 gives High, 45 gives Medium and 10
     * gives Low. If fullCharge is null, every non-negative percent is Full.
     */
    override fun getBatteryInfo(batteryPercent: Int): Charge {
        val fullCharge = getChargeConfig().fullCharge
        if (batteryPercent >= (fullCharge ?: 0)) {
            return FullCharge
        }
        val highCharge = getChargeConfig().highCharge
        if (batteryPercent >= (highCharge ?: 0)) {
            return HighCharge
        }
        val mediumCharge = getChargeConfig().mediumCharge
        if (batteryPercent >= (mediumCharge ?: 0)) {
            return MediumCharge
        }

        return LowCharge
    }

    override suspend fun getTransportByNfc(identifier: String, isFromNFC: Boolean): ApiResult<Transport> {
        // a digits-only NFC value is a tracker id that has to be resolved first
        val id = if (isFromNFC && TextUtils.isDigitsOnly(identifier)) {
            val response = getIdentifierByTrackerId(identifier)
            when (response) {
                is ApiResultSuccess -> response.data
                is ApiResultError -> return ApiResultError(response.message)
            }
        } else {
            identifier
        }

        return loadVehicle(id)
    }

    override suspend fun getUnlockCode(transport: Transport): String {
        // Cached models are used (forceUpdate false). A failed load, or no model whose id equals
        // the transport's modelId, falls back to NA.
        val modelType = (loadTransportModels(false) as? ApiResultSuccess)
            ?.data
            ?.firstOrNull { it.id == transport.modelId }
            ?.transportType ?: TransportType.NA

        return when (modelType) {
            TransportType.Scooter -> {
                application.getString(ResourceIds.scooterUnlockCode)
            }
            TransportType.EBike -> {
                application.getString(ResourceIds.eBikeUnlockCode)
            }
            // Bike and NA have no unlock code resource, so they get an empty string.
            TransportType.Bike,
            TransportType.NA -> {
                ""
            }
        }
    }

    /**
     * loadVehicle is not an override; getTransportByNfc uses it after resolving the id, and it
     * maps a success the same way getTransport does.
     */
    suspend fun loadVehicle(vehicleId: String): ApiResult<Transport> {
        val response = transportRepository.getVehicle(vehicleId)
        return when (response) {
            is ApiResultSuccess -> ApiResultSuccess(transportMapper.toTransport(response.data))
            is ApiResultError -> response
        }
    }
}
