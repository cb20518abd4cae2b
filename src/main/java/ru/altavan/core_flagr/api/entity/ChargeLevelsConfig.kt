package ru.altavan.core_flagr.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Flagr config for battery charge levels.
 */
@Serializable
data class ChargeLevelsConfig(
    @SerialName("show_green_battery") val showGreenBatteryLevel: Int,
    @SerialName("show_yellow_battery") val showYellowBatteryLevel: Int,
)
