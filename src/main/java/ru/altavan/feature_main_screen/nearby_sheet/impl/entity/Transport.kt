/*
 * Holds one transport item for the nearby sheet; parkingId, location, status, batteryState and
 * image are nullable, and unlike the parking sheet's Transport, location may be null and parkingId
 * has no default.
 */
package ru.altavan.feature_main_screen.nearby_sheet.impl.entity

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_transport.api.entity.MapFreeParkingResponse
import ru.altavan.data_transport.api.entity.VehicleResponse
import payment.enums.ImageSource
import payment.enums.RenderQuality

data class Transport(
    val modelId: String,
    val batteryState: RenderQuality?,
    val identifier: String,
    val parkingId: String?,
    val type: TransportType,
    val location: MapFreeParkingResponse.Location?,
    val image: ImageSource?,
    val modelName: String,
    val status: VehicleResponse.ActivityStatus?,
    val rawIdentifier: String
)
