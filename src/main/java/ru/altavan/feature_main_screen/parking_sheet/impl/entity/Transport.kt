/*
 * Holds one transport item for the parking sheet; unlike the nearby sheet's Transport, location is
 * required here and parkingId defaults to null, so it may be left out when building.
 */
package ru.altavan.feature_main_screen.parking_sheet.impl.entity

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_transport.api.entity.MapFreeParkingResponse
import ru.altavan.data_transport.api.entity.VehicleResponse
import payment.enums.ImageSource
import payment.enums.RenderQuality

data class Transport(
    val modelId: String,
    val batteryState: RenderQuality?,
    val identifier: String,
    val parkingId: String? = null,
    val type: TransportType,
    val location: MapFreeParkingResponse.Location,
    val image: ImageSource?,
    val modelName: String,
    val status: VehicleResponse.ActivityStatus?,
    val rawIdentifier: String
)
