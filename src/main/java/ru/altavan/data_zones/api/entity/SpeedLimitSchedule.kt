/*
 * Describes one speed-limit rule: a timing string, an active flag and a limit value, all nullable
 * from JSON.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

data class SpeedLimitSchedule(
    @SerializedName("timing")
    val timing: String?,
    @SerializedName("isActive")
    val isActive: Boolean?,
    @SerializedName("speedLimitValue")
    val speedLimitValue: Long?
)
