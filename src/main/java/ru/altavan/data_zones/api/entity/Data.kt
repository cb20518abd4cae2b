/*
 * Describes one zone parsed by Gson: its name, speed limit value, a center point, a list of
 * coordinates and a schedule.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "schedule" fills speedLimitSchedule, and both point fields reuse
 * GeneralZonesResponse.Coordinates.
 */
data class Data(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("speedLimitValue")
    val speedLimitValue: Long?,
    @SerializedName("center")
    val center: GeneralZonesResponse.Coordinates?,
    @SerializedName("coordinates")
    val coordinates: List<GeneralZonesResponse.Coordinates>?,
    @SerializedName("schedule")
    val speedLimitSchedule: List<SpeedLimitSchedule>?
)
