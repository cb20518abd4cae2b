/*
 * Pairs a nullable enable flag with a nullable Double nearestStationRadius read from JSON.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class PbBannerConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean?,
    @SerializedName("nearestStationRadius") val nearestStationRadius: Double?,
)
