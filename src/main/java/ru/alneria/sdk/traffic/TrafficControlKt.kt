/*
 * Maps a traffic score to a color: up to 3 green, up to 6 yellow, else red.
 */
@file:JvmName("TrafficControlKt")

package ru.alneria.sdk.traffic

import ru.alneria.sdk.R

internal fun Int.toTrafficColor(): Int = when {
    this <= 3 -> R.color.dgis_traffic_green
    this <= 6 -> R.color.dgis_traffic_yellow
    else -> R.color.dgis_traffic_red
}
