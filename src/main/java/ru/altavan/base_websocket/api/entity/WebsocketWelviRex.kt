/*
 * Holds a Gson-mapped websocket payload with one integer balance, read from the capitalised key
 * ActualBalance.
 */
package ru.altavan.base_websocket.api.entity

import com.google.gson.annotations.SerializedName

data class WebsocketWelviRex(
    @SerializedName("ActualBalance")
    val actualBalance: Int?
)
