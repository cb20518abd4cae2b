package ru.altavan.data_transport.api.entity

import G7.c_2

/**
 * Transports and errors may both arrive; a null list means the key was absent, not that it was
 * empty.
 */
data class PolygonTransportsResponse(
    @c_2("transports") val entries: List<PolygonTransportResponse>?,
    @c_2("errors") val errors: List<String>?
)
