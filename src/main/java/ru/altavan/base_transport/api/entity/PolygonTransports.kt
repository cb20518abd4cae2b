package ru.altavan.base_transport.api.entity

import ru.altavan.data_transport.api.entity.PolygonTransportResponse

/**
 * Vehicles inside a map polygon, with the errors the backend reported for the request.
 */
data class PolygonTransports(
    val transports: List<PolygonTransportResponse>,
    val errors: List<String>,
)
