/*
 * Holds one vehicle's data, combining response types from the data layer: identifiers, model and
 * vendor, position, charge, state, rate, activity status and zone membership.
 */
package ru.altavan.base_transport.api.entity

import ru.altavan.data_transport.api.entity.ChargeResponse
import ru.altavan.data_transport.api.entity.VehicleResponse

/**
 * Only the two zone lists are var, so they can be reassigned after construction while every other
 * field stays fixed.
 */
data class Transport(
    val identifier: String,

    val displayedIdentifier: String,

    val location: VehicleResponse.Coordinates?,

    val modelId: String,

    val vendorId: String,

    val modelName: String,

    val charge: ChargeResponse?,

    val state: VehicleResponse.State?,

    val type: String,

    val cityId: String,

    var insideUseZones: List<String>,

    var insideEndZones: List<String>,

    val status: VehicleResponse.ActivityStatus,

    val vehicleSolteTia: VehicleResponse.VehicleSolteTia?,

    val customerSolteTia: VehicleResponse.CustomerSolteTia?,

    val succeeded: Boolean,

    val rate: VehicleResponse.Rate?,

    val imgUrl: String,

    val isRequiredCyviRio: Boolean,

    val isGeoAlertVisible: Boolean
){
    companion object{
        /**
         * Digits plus Latin and Cyrillic capital letters; nothing in this class checks identifiers
         * against this set.
         */
        const val ALLOWED_IDENTIFIER_LETTERS = "0123456789ABEHKMOPCTYXАВЕКМНОРСТУХ"
    }
}
