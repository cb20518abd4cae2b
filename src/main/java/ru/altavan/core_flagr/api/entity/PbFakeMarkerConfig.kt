/*
 * Has the same shape as PbBannerConfig: a nullable flag plus a nullable Double
 * nearestStationRadius.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class PbFakeMarkerConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean?,
    @SerializedName("nearestStationRadius") val nearestStationRadius: Double?,
)
