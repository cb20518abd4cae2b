/*
 * Holds one transport item for the map screen, combining vehicle fields with a location typed from
 * the free-parking response.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_transport.api.entity.MapFreeParkingResponse
import ru.altavan.data_transport.api.entity.VehicleResponse

/**
 * Only type and rawIdentifier are non-null; parkingId defaults to null, so callers can omit it.
 */
data class Transport(
    val modelId: String?,
    val batteryPercent: Int?,
    val identifier: String?,
    val parkingId: String? = null,
    val type: TransportType,
    val location: MapFreeParkingResponse.Location?,
    val modelImgUrl: String?,
    val modelName: String?,
    val status: VehicleResponse.ActivityStatus?,
    val rawIdentifier: String
)
