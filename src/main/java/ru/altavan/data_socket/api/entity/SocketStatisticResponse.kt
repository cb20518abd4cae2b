/*
 * Ties one bike identifier to that bike's statistics totals.
 */
package ru.altavan.data_socket.api.entity

data class SocketStatisticResponse(
    val bikeIdentifier: String,
    val statistic: StatisticsResponse
)
