package ru.altavan.base_websocket.impl.entity

import G7.c_2

import com.google.gson.k_2

/**
 * Both fields are nullable, so either key may be absent from a parsed message.
 */
data class SocketResponse(
    @c_2("method") val method: String?,
    @c_2("data") val data: k_2?,
)
