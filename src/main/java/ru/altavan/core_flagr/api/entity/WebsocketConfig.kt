/*
 * Gson-mapped config holding one nullable websocket path string from websocketPath.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class WebsocketConfig(
    @SerializedName("websocketPath") val websocketPath: String?
)
