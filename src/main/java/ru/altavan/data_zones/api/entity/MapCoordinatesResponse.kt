package ru.altavan.data_zones.api.entity

import G7.c_2

/**
 * Declared var, so fields can be reassigned after construction.
 */
data class MapCoordinatesResponse(
    @c_2("lat")
    var latitude: Double?,
    @c_2("lng")
    var longitude: Double?
)
