/*
 * JSON body that Gson writes with an Identifier key and the coordinates under locationLat and
 * locationLng.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class FinishOrderRequestBody(
    @SerializedName(value = "Identifier")
    val identifier: String?,
    @SerializedName("locationLat")
    val latitude: Double?,
    @SerializedName("locationLng")
    val longitude: Double?
)
