/*
 * Gson shape of an incoming websocket message: a method name plus its data, left as raw JSON.
 */
package ru.altavan.base_websocket.impl.entity

import com.google.gson.annotations.SerializedName

import com.google.gson.JsonElement

data class SocketResponse(
    @SerializedName("method") val method: String?,
    @SerializedName("data") val data: JsonElement?,
)
