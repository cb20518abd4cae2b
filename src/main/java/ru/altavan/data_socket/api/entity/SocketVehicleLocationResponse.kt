/*
 * Ties a bike identifier to its map coordinates and two lists of zone names.
 */
package ru.altavan.data_socket.api.entity

data class SocketVehicleLocationResponse(
    val bikeIdentifier: String,
    val location: MapCoordinatesModel,
    val useZones: List<String>,
    val endZones: List<String>
)
