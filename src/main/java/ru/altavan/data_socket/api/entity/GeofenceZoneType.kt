package ru.altavan.data_socket.api.entity

import jg.c_2

/**
 * The JSON names and value strings are identical to each other, so either can be used for lookup.
 */
enum class GeofenceZoneType(val value: String) {
    @c_2("Fog")
    FOG("Fog"),

    @c_2("Red")
    RED("Red"),

    @c_2("LowSpeed")
    LOW_SPEED("LowSpeed"),

    @c_2("Other")
    OTHER("Other")
}
