/*
 * Builds domain vehicle data and screen display state from a Transport by looking up its model in
 * the repository's model list. Both methods call loadTransportModels(false) on their own and match
 * on modelId. A failed load or an unknown modelId leaves the model null rather than throwing.
 * createVehicleView then derives range, battery and geo alert values, treating absent charge data
 * as zero, and formats them with app resources and the remote flag config.
 */
package domain.vehicle

import android.content.Context

import api.result.ApiResult

import resources.ResourceIds
import app.transport.TransportRepository

import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_main_screen.ixletor.impl.entity.VehicleView
import ru.altavan.feature_main_screen.ixletor.impl.entity.getEstimateInfo

import app.transport2.TransportRepository as TransportImageMapper

/**
 * Сбор [Vehicle] и [VehicleView]: запрашиваем список моделей ([TransportRepository])
 * и находим в нём модель транспорта.
 */
class VehicleMapper(
    private val applicationContext: Context,
    private val transportInteractor: TransportRepository,
    private val transportImageMapper: TransportImageMapper,
    private val flagrConfigRepository: FlagrConfigRepository,
) {
    suspend fun findVehicle(transport: Transport): Vehicle {
        // Any result other than ApiResultSuccess becomes null, so the Vehicle is built with a null
        // model instead of passing the error on.
        val models = (transportInteractor.loadTransportModels(false) as? ApiResult.ApiResultSuccess)?.data
        val transportModel = models?.find { model -> model.id == transport.modelId }
        return Vehicle(transport, transportModel)
    }

    suspend fun createVehicleView(
        transport: Transport,
        backgroundScreen: BackgroundScreen,
        isCyviRioFringeVisible: Boolean,
    ): VehicleView {
        val allModels = (transportInteractor.loadTransportModels(false) as? ApiResult.ApiResultSuccess)?.data
        val transportModel = allModels?.find { model -> model.id == transport.modelId }
        // Without a matched model the type falls back to NA, and that value then drives both the
        // estimate text and the battery state.
        val transportType = transportModel?.transportType ?: TransportType.NA
        // A transport with no charge data reads as 0.0 km and 0.0 hours, so a null charge gives
        // remainKm 0.0 and remainHours 0.0.
        val remainKm = transport.charge?.remainKm ?: 0.0
        val remainHours = transport.charge?.batteryForActiveInHours ?: 0.0
        val estimateInfo = getEstimateInfo(
            applicationContext,
            transportType,
            remainKm,
            remainHours,
        )
        // A null flag value counts as disabled, so the geo alert stays hidden until the config
        // sets it to true.
        val isFreeTransportEnabled = flagrConfigRepository
            .getTransportGeoConfig().isFreeTransportEnabled ?: false
        // The alert shows only if all four conditions hold. The QR scan and manual code screens
        // always hide it, and so does a visible CyviRio fringe.
        val isGeoAlertVisible = transport.isGeoAlertVisible &&
            isFreeTransportEnabled &&
            backgroundScreen != BackgroundScreen.QrScan &&
            backgroundScreen != BackgroundScreen.ManualCode &&
            !isCyviRioFringeVisible
        // Missing charge shows as 0, so realBattery is formatted from the string "0"; batteryState
        // below reads the same percent again with the same default.
        val charge = (transport.charge?.batteryPercent ?: 0)
        val batteryPercentStr = charge.toString()

        return VehicleView(
            number = transport.displayedIdentifier,
            estimateInfo = estimateInfo,
            model = transportModel?.name ?: "",
            type = transportType,
            image = transportModel?.let { transportImageMapper.estimate(it) },
            batteryState = transportInteractor.getBatteryState(
                batteryPercent = transport.charge?.batteryPercent ?: 0,
                transportType = transportType,
            ),
            batteryDistance = remainKm,
            displayName = transportModel?.displayName ?: "",
            realBattery = applicationContext.getString(
                ResourceIds.batteryPercentFormat,
                batteryPercentStr,
            ),
            batteryForActiveInHours = remainHours,
            isCyviRioRequired = transport.isRequiredCyviRio,
            isGeoAlertVisible = isGeoAlertVisible,
        )
    }
}
