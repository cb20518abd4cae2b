package ru.altavan.data_transport.api.entity

import G7.c_2

/**
 * Entries can be absent even when succeeded is true, and either list may be null.
 */
data class MapFreeTransportsResponse(
    @c_2("succeeded") val succeeded: Boolean?,
    @c_2("entries") val entries: MapFreeEntriesResponse?,
) {
    data class MapFreeEntriesResponse(
        @c_2("parkings") val parkings: List<MapFreeParkingResponse>?,
        @c_2("transports") val transports: List<MapFreeTransportResponse>?,
    )
}
