/*
 * Gives a withdrawn bonus for a bike both as a plain number and as money.
 */
package ru.altavan.data_socket.api.entity

data class SocketWithdrawnResponse(
    val bikeIdentifier: String,
    val bonusWithdrawn: Double,
    val bonusWithdrawnMoney: ValueMoney
)
