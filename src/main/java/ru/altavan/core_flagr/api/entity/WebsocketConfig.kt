package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Null when the key is missing.
 */
data class WebsocketConfig(
    @JsonName("websocketPath") val websocketPath: String?
)
