/*
 * Mutable, nullable latitude and longitude that Gson reads from the lat and lng JSON keys.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName

data class MapCoordinatesResponse(
    @SerializedName("lat")
    var latitude: Double?,
    @SerializedName("lng")
    var longitude: Double?,
)
