package ru.altavan.data_socket.api.entity

import jg.c_2

/**
 * actualBalance is a non-null Int read from the "ActualBalance" key.
 */
data class WelviRexResponse(
    @c_2("ActualBalance")
    val actualBalance: Int
)
