/*
 * Holds a Gson-mapped websocket payload with a card number and a card type, both as nullable
 * strings.
 */
package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName

data class WebsocketObvoVikBinding(
    @SerializedName("cardNumber")
    val cardNumber: String?,
    @SerializedName("cardType")
    val cardType: String?,
)
