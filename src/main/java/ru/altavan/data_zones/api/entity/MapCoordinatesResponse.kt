/*
 * Mutable point bound to "lat" and "lng", so fields can be reassigned.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

data class MapCoordinatesResponse(
    @SerializedName("lat")
    var latitude: Double?,
    @SerializedName("lng")
    var longitude: Double?
)
