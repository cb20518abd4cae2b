/*
 * Maps JSON lat and lng to a mutable coordinate pair, each defaulting to -1.0.
 */
package ru.altavan.data_socket.api.entity

import com.google.gson.annotations.SerializedName

data class MapCoordinatesModel(
    @SerializedName("lat")
    var latitude: Double = -1.0,
    @SerializedName("lng")
    var longitude: Double = -1.0
)
