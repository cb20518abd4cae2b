/*
 * Gson-mapped key with a list of strings, either possibly null.
 */
package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName

data class ErrorVehicle(
    @SerializedName("key") val key: String?,
    @SerializedName("value") val value: List<String>?
)
