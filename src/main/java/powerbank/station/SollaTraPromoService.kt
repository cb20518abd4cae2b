/*
 * Supplies the map and rent-start flow with power-station data: a promo pin near the user, a
 * station looked up from scanned data, station markers filtered by zoom, and a flag for past
 * powerbank orders. Every method turns repository results into plain values, so failures become
 * null, an empty list, false or an error result. The service holds only its injected collaborators
 * and keeps no state between calls, so the methods can be called in any order.
 */
package powerbank.station

import api.result.ApiResult
import kotlin.random.Random
import orders.repository.OrdersRepository
import powerbank.PowerbankRepository
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.ZoomConfig
import ru.altavan.core_flagr.api.entity.mockMapZoomConfig
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.data_orders.api.entity.request.OrdersAggregationType
import ru.altavan.data_orders.api.entity.response.OrdersAggregationResponse
import ru.altavan.data_powerbank.api.entity.NearestSollaTraResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.SollaTraMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker
import ru.altavan.feature_main_screen.pb_promo.api.entity.SollaTraArgument
import ru.altavan.feature_pb_rent_start.api.entity.SollaTra
import station.mapping.StationMapper
import stationmodel.StationModelRepository

class SollaTraPromoService(
    private val powerbankRepository: PowerbankRepository,
    private val sollaTraModelsInteractor: StationModelRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val ordersRepository: OrdersRepository,
    private val powerStationMapper: StationMapper,
    private val appMetricLogger: AppMetricLogger
) {
    suspend fun getNearestPromoMarker(
        currentLocation: MapCoordinates,
        radius: Double
    ): PromoMarker.PromoPbMarker? {
        // Any non-success result or missing payload ends the method with null.
        val nearestStation: NearestSollaTraResponse = (powerbankRepository
            .getNearestSollaTra(
                lat = currentLocation.latitude,
                lon = currentLocation.longitude,
                radius = radius
            ) as? ApiResult.ApiResultSuccess<NearestSollaTraResponse>)
            ?.data ?: return null

        // A missing station id, latitude or longitude also yields null, so no pin is built from
        // partial data.
        val pin = SollaTraArgument(
            nearestStation.station?.stationId ?: return null,
            nearestStation.station?.location?.lat ?: return null,
            nearestStation.station?.location?.lng ?: return null
        )

        // The promo pin is shifted north of the user and randomly east or west.
        val scaleCoefficients = listOf(0.0008, -0.0008)

        // The pin is placed from the user's location, not the station's: for latitude 55.0 and
        // longitude 37.0 it lands at 55.0008 and either 37.0008 or 36.9992, while the station's
        // own coordinates travel inside the pin.
        return PromoMarker.PromoPbMarker(
            currentLocation.latitude + 0.0008,
            currentLocation.longitude + scaleCoefficients.getOrElse(Random.nextInt(scaleCoefficients.size)) { 0.0008 },
            pin
        )
    }

    /**
     * Scanned data is passed unchanged to the station lookup, and an error message is carried
     * through as is.
     */
    suspend fun getSollaTraByQr(scannedData: String): ApiResult<SollaTra> {
        return when (val result = powerbankRepository.getPowerStationInfo(scannedData)) {
            is ApiResult.ApiResultError -> ApiResult.ApiResultError(result.message)
            is ApiResult.ApiResultSuccess -> {
                // The tariff event is logged on every successful response, even one with no
                // station data, which then returns an error with a null message.
                appMetricLogger.logEvent(
                    event = AppMetricEvent.POWERBANK_TARRIF,
                    params = mapOf("from" to "QR_device")
                )
                result.data.responseData
                    ?.let { stationDto -> ApiResult.ApiResultSuccess(powerStationMapper.toSollaTra(stationDto)) }
                    ?: ApiResult.ApiResultError(null)
            }
        }
    }

    suspend fun getSollaTraMarkers(
        latitude: Double,
        longitude: Double,
        radius: Double,
        zoom: Float,
        modelId: String?,
        currentCityId: String?
    ): List<SollaTraMarker> {

        // The per-city flag config takes priority, and the mock config is used only when the flag
        // config has no powerStations section.
        val powerBankConfig: ZoomConfig = flagrConfigRepository.getMapZoomConfig().getConfig(currentCityId)
        val defaultConfig: ZoomConfig = mockMapZoomConfig().getConfig(currentCityId)
        val config = powerBankConfig.powerStations ?: defaultConfig.powerStations
        // With no disabledFrom set, zoom 14 shows only working stations and zoom 15 shows all of
        // them.
        val disabledFrom = config?.disabledFrom ?: DEFAULT_DISABLED_FROM_LEVEL
        // Below the dot threshold no station request is made; the chosen config must define a dot
        // threshold.
        if (zoom < config?.dot?.from!!) return emptyList()

        val stations =
            when (val result = powerbankRepository.getPowerStations(latitude, longitude, modelId, radius)) {
                is ApiResult.ApiResultSuccess -> result.data.stations
                is ApiResult.ApiResultError -> return emptyList()
            }
                ?.filter {
                    // An isWorking of null counts the same as false.
                    it.isWorking == true ||
                            zoom >= disabledFrom
                }
                ?: return emptyList()

        // Station models are looked up one by one, one call per station that has a modelId. A
        // station with no model or no brand pin gets a null pinUrl.
        return stations.map { sollaTra ->
            val model = sollaTra.modelId
                ?.let { sollaTraModelsInteractor.getStationModel(it) }
            val pinUrl = model?.brand?.pin?.let {
                SollaTraMarker.PinUrl(
                    it.dotImageUrl,
                    it.smallImageUrl,
                    it.largeImageUrl,
                    it.selectedImageUrl
                )
            }

            powerStationMapper.toStationMarker(
                response = sollaTra,
                pinUrl = pinUrl
            )
        }
    }

    /**
     * A failed request and a missing hadAnyOrders both give false.
     */
    suspend fun hasAnyOrders(): Boolean {
        val result = ordersRepository.getOrdersAggregation(OrdersAggregationType.Powerbank)
        return (result as? ApiResult.ApiResultSuccess<OrdersAggregationResponse>)?.data?.hadAnyOrders ?: false
    }

    companion object {
        /**
         * The zoom level from which non-working stations are shown when the config sets none.
         */
        private const val DEFAULT_DISABLED_FROM_LEVEL = 15
    }
}
