/*
 * SerializedName lets Gson map each JSON string to its constant, and value holds that same string.
 */
package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName

enum class GeofenceZoneType(val value: String) {
    @SerializedName("Fog")
    FOG("Fog"),

    @SerializedName("Red")
    RED("Red"),

    @SerializedName("LowSpeed")
    LOW_SPEED("LowSpeed"),

    @SerializedName("Other")
    OTHER("Other")
}
