package ru.altavan.data_orders.api.entity.response

import gson.SerializedName

/**
 * JSON uses "lat" and "lng"; SerializedName maps them to these longer names.
 */
data class MapCoordinatesResponse(
    @SerializedName("lat")
    var latitude: Double?,
    @SerializedName("lng")
    var longitude: Double?,
)
