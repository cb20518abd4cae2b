/*
 * Gson body carrying device details and an optional location; each JSON key equals its property
 * name, and lat and lng default to null.
 */
package ru.altavan.data_profile.api.entity.request

import com.google.gson.annotations.SerializedName

data class DeviceInfoRequestBody(
    @SerializedName("uniqueId") val uniqueId: String?,
    @SerializedName("phoneModel") val phoneModel: String?,
    @SerializedName("osVersion") val osVersion: String?,
    @SerializedName("phoneModelType") val phoneModelType: String?,
    @SerializedName("appVersion") val appVersion: String?,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lng") val lng: Double? = null
)
