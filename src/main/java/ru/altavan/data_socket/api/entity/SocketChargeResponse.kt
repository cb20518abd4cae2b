package ru.altavan.data_socket.api.entity

import jg.c_2

/**
 * The charge identifier is taken from "bikeIdentifier", or from "transportIdentifier" when that
 * key is used instead.
 */
data class SocketChargeResponse(
    @field:c_2(
        value = "bikeIdentifier",
        alternate = ["transportIdentifier"],
    ) val identifier: String,
    @field:c_2("charge") val charge: ChargeResponse,
)
