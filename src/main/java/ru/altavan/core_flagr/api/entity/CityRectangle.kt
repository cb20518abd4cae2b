/*
 * Holds a bounding box from JSON, where lat0/lat1 map to startLat/endLat and lon0/lon1 map to
 * startLng/endLng.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class CityRectangle(
    @SerializedName("lat0") val startLat: Double,
    @SerializedName("lat1") val endLat: Double,
    @SerializedName("lon0") val startLng: Double,
    @SerializedName("lon1") val endLng: Double
)
