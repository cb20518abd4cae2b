package ru.altavan.data_powerbank.api.entity

import G7.c_2

/**
 * Every field is nullable, so a response missing any key still maps; callers must null-check,
 * including the station itself.
 */
data class NearestSollaTraResponse(
    @c_2("station")
    val station: Station?
) {

    /**
     * Kotlin property names differ from the JSON keys, e.g. identifier comes from
     * "stationShortCode", emptySlots from "emptySlotsCount".
     */
    data class Station(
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
        //empty slots

        @c_2("availableDevicesCount")
        val availableDeviceCount: Int?,
        //devices

        @c_2("location")
        val location: Location?

    )

    data class Location(
        @c_2("lat")
        val lat: Double?,

        @c_2("lng")
        val lng: Double?

    )

}
