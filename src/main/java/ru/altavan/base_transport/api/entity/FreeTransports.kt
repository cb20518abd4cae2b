package ru.altavan.base_transport.api.entity

import ru.altavan.data_transport.api.entity.MapFreeParkingResponse
import ru.altavan.data_transport.api.entity.MapFreeTransportResponse

/**
 * Free vehicles and parkings around a point on the map, as the backend returned them.
 */
data class FreeTransports(
    val parkings: List<MapFreeParkingResponse>,
    val transports: List<MapFreeTransportResponse>,
)
