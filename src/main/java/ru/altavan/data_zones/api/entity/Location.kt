package ru.altavan.data_zones.api.entity

import G7.c_2

/**
 * The longitude key here is "long", unlike the "lng" used by the other coordinate types.
 */
data class Location(
    @c_2("lat")
    val lat: Double?,
    @c_2("long")
    val long: Double?
)
