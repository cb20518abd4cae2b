/*
 * Gson maps a JSON stations-list body onto these nested classes, with @SerializedName tying each
 * JSON key to a property. Every field is nullable, so a missing key becomes null.
 */
package ru.altavan.data_powerbank.api.entity

import com.google.gson.annotations.SerializedName

data class PbStationsResponse(
    @SerializedName("stations")
    val stations: List<StationResponse>?
) {
    /**
     * The JSON key behind identifier is "stationShortCode", which is separate from "stationId".
     */
    data class StationResponse(
        @SerializedName("stationShortCode")
        val identifier: String?,
        @SerializedName("stationId")
        val stationId: String?,
        @SerializedName("working")
        val isWorking: Boolean?,
        @SerializedName("providerApiName")
        val provider: String?,
        @SerializedName("emptySlotsCount")
        val emptySlots: Int?,
        @SerializedName("availableDevicesCount")
        val availableDeviceCount: Int?,
        @SerializedName("location")
        val location: Location?,
        @SerializedName("modelId")
        val modelId: String?,
        @SerializedName("hasOffer")
        val hasOffer: Boolean?
    ) {
        /**
         * The coordinates come from the "lat" and "lng" keys, and either may be null on its own.
         */
        data class Location(
            @SerializedName("lat")
            val lat: Double?,
            @SerializedName("lng")
            val lng: Double?
        )
    }
}
