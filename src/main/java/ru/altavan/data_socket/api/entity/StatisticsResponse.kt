/*
 * Holds trip totals; building one with no arguments gives zero for every total.
 */
package ru.altavan.data_socket.api.entity

data class StatisticsResponse(
    val distance: Double = .0,
    val kcal: Double = .0,
    val elapsedSeconds: Double = .0,
    val tripCount: Int = 0
)
