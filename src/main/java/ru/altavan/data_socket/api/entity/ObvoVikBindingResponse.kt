package ru.altavan.data_socket.api.entity

import jg.c_2

/**
 * Both card fields are nullable and may be absent from the response.
 */
data class ObvoVikBindingResponse(
    @c_2("cardNumber")
    val cardNumber: String?,
    @c_2("cardType")
    val cardType: String?,
)
