/*
 * Holds a JSON response with one optional station that Gson fills from the SerializedName keys.
 * Every field is nullable, so a key missing from the JSON leaves null.
 */
package ru.altavan.data_powerbank.api.entity

import com.google.gson.annotations.SerializedName

data class NearestSollaTraResponse(
    @SerializedName("station")
    val station: Station?
) {

    /**
     * Kotlin names differ from the JSON keys (identifier comes from "stationShortCode"), so
     * editing an annotation string breaks mapping silently.
     */
    data class Station(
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
        //empty slots

        @SerializedName("availableDevicesCount")
        val availableDeviceCount: Int?,
        //devices

        @SerializedName("location")
        val location: Location?

    )

    /**
     * Coordinates are kept as two separate nullable doubles.
     */
    data class Location(
        @SerializedName("lat")
        val lat: Double?,

        @SerializedName("lng")
        val lng: Double?

    )

}
