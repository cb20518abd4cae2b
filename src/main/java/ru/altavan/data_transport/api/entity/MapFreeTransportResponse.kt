package ru.altavan.data_transport.api.entity

import G7.c_2

/**
 * Location, battery and type are all optional, so callers must handle each missing.
 */
data class MapFreeTransportResponse(
    @c_2("identifier") val identifier: String?,
    @c_2("location") val location: Location?,
    @c_2("batteryPercent") val batteryPercent: Int?,
    @c_2("displayedIdentifier") val displayedIdentifier: String?,
    @c_2("type") val type: Type?,
) {
    data class Location(
        @c_2("lat") val lat: Double?,
        @c_2("long") val long: Double?,
    )
    /**
     * Annotation values must match the server strings exactly, including case, as in "EBike".
     */
    enum class Type() {
        @c_2("Scooter") Scooter,
        @c_2("Bike") Bike,
        @c_2("EBike") EBike,
    }
}
