package ru.altavan.data_socket.api.entity

import jg.c_2

/**
 * Coordinates default to -1.0 when lat or lng is absent from the payload.
 */
data class MapCoordinatesModel(
    @c_2("lat")
    var latitude: Double = -1.0,
    @c_2("lng")
    var longitude: Double = -1.0
)
