/*
 * Gson model of a charge message. The identifier is filled from either the bikeIdentifier key or
 * the transportIdentifier key.
 */
package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName

data class SocketChargeResponse(
    @field:SerializedName(
        value = "bikeIdentifier",
        alternate = ["transportIdentifier"],
    ) val identifier: String,
    @field:SerializedName("charge") val charge: ChargeResponse,
)
