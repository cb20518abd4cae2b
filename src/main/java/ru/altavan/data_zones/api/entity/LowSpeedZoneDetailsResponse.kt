/*
 * Wraps the reply's "data" object, null when that key is absent.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

data class LowSpeedZoneDetailsResponse(
    @SerializedName("data")
    val `data`: Data?
)
