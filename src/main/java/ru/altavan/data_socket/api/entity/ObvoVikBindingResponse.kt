/*
 * Reads the JSON keys cardNumber and cardType into two strings, either of which may be null.
 */
package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName

data class ObvoVikBindingResponse(
    @SerializedName("cardNumber")
    val cardNumber: String?,
    @SerializedName("cardType")
    val cardType: String?,
)
