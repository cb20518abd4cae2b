/*
 * Holds a method name string beside a data payload that may be of any type.
 */
package ru.altavan.data_socket.api.entity

data class SocketResponse(
    val method: String,
    val data: Any
)
