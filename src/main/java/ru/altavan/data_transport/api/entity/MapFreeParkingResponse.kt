package ru.altavan.data_transport.api.entity

import G7.c_2

/**
 * A parking may give a center location with a radius, a polygon, or both; every field can be null.
 */
data class MapFreeParkingResponse(
    @c_2("id") val id: String?,
    @c_2("countBikes") val countBikes: Int?,
    @c_2("countScooters") val countScooters: Int?,
    @c_2("location") val location: Location?,
    @c_2("radius") val radius: Long?,
    @c_2("polygon") val polygon: List<Location>?
) {
    data class Location(
        @c_2("lat") val lat: Double?,
        @c_2("long") val long: Double?,
    )
}
