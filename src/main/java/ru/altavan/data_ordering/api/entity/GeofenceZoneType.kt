/*
 * Enumerates geofence zone kinds, each carrying the same string Gson uses for it on the wire.
 */
package ru.altavan.data_ordering.api.entity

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
