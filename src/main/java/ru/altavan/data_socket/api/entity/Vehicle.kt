/*
 * Pairs a vehicle's response data with its model in one value.
 */
package ru.altavan.data_socket.api.entity

data class Vehicle(
    val vehicleInfo: VehicleResponse,
    val model: VehicleModel,
)
