package ru.altavan.data_socket.api.entity

import jg.c_2

/**
 * Both fields may be null when the key is missing from the payload.
 */
data class ErrorVehicle(
    @c_2("key") val key: String?,
    @c_2("value") val value: List<String>?
)
