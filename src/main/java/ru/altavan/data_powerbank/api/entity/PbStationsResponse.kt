package ru.altavan.data_powerbank.api.entity

import G7.c_2

/**
 * Every field is nullable, so an absent or null key in the payload yields null rather than a parse
 * failure; callers must handle a null stations list and null fields.
 */
data class PbStationsResponse(
    @c_2("stations")
    val stations: List<StationResponse>?
) {
    data class StationResponse(
        @c_2("stationShortCode")
        val identifier: String?,
        @c_2("stationId")
        val stationId: String?,
        @c_2("working")
        val isWorking: Boolean?,
        @c_2("providerApiName")
        val provider: String?,
        @c_2("emptySlotsCount")
        val emptySlots: Int?,
        @c_2("availableDevicesCount")
        val availableDeviceCount: Int?,
        @c_2("location")
        val location: Location?,
        @c_2("modelId")
        val modelId: String?,
        @c_2("hasOffer")
        val hasOffer: Boolean?
    ) {
        data class Location(
            @c_2("lat")
            val lat: Double?,
            @c_2("lng")
            val lng: Double?
        )
    }
}
