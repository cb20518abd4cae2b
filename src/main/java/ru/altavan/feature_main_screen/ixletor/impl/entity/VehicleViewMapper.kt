/*
 * Builds a Vehicle, a VehicleView for display, or a status string from a Transport, running each
 * on the injected dispatcher. Each method fetches the model list from transportInteractor and
 * picks the model whose id equals transport.modelId. When no model matches, defaults take over:
 * TransportType.NA, empty names and zero charge values.
 */
package ru.altavan.feature_main_screen.ixletor.impl.entity

import Xs.c_2
import android.content.Context
import fm.a_2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportModel
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle

class VehicleViewMapper(
    private val transportInteractor: a_2,
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val transportImageMapper: gm.a_2,
) {

    suspend fun toModel(transport: Transport) = withContext(dispatcher) {
        val result = transportInteractor.a(false)
        // A result that is not xm.a_2.b_2 gives a null list, so model is null and the Vehicle is
        // built without a model.
        val dataResult = (result as? xm.a_2.b_2)?.a() as List<TransportModel>?
        val model = dataResult?.find { it.id == transport.modelId }
        Vehicle(transport, model)
    }

    suspend fun toView(transport: Transport) = withContext(dispatcher) {
        val result = transportInteractor.a(false)
        val dataResult = (result as? xm.a_2.b_2)?.a() as List<TransportModel>?
        val model = dataResult?.find { it.id == transport.modelId }
        // A missing model maps to NA, which makes isElectrical false and getStatus return an empty
        // string.
        val transportType = model?.transportType ?: TransportType.NA

        // Absent charge data turns into zeros: a null charge gives remainKm 0.0, batteryTime 0.0
        // and charge 0, and estimate and distance both read the same remainKm.
        VehicleView(
            displayedIdentifier = transport.displayedIdentifier,
            estimate = getEstimateInfo(
                context = context,
                transportType = transportType,
                remainKm = transport.charge?.remainKm ?: 0.0,
                batteryTime = transport.charge?.batteryForActiveInHours ?: 0.0,
            ),
            transportTypeName = model?.name ?: "",
            transportType = transportType,
            isElectrical = when (transportType) {
                // The when has no else branch, so adding a TransportType stops compilation here
                // and in getStatus until the new type is handled.
                TransportType.Scooter -> true
                TransportType.EBike -> true
                TransportType.Bike -> false
                TransportType.NA -> false
            },
            charge = transport.charge?.batteryPercent ?: 0,
            imageResource = model?.let(transportImageMapper::a),
            idleTime = transport.charge?.batteryForActiveInHours ?: 0.0,
            distance = transport.charge?.remainKm ?: 0.0,
            displayedModelName = model?.displayName ?: ""
        )
    }

    /**
     * Only Scooter and EBike get a localized label; Bike, NA and an unmatched model give an empty
     * string.
     */
    suspend fun getStatus(transport: Transport) = withContext(dispatcher) {
        val result = transportInteractor.a(false)
        val dataResult = (result as? xm.a_2.b_2)?.a() as List<TransportModel>?
        val model = dataResult?.find { it.id == transport.modelId }
        val transportType = model?.transportType ?: TransportType.NA

        when (transportType) {
            TransportType.Scooter -> {
                context.getString(c_2.d)
            }
            TransportType.EBike -> {
                context.getString(c_2.c)
            }
            TransportType.Bike -> { "" }
            TransportType.NA -> { "" }
        }
    }
}
