package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one error entry: a key with its list of message strings.
 */
data class ErrorVehicle(
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: List<String>?
)
