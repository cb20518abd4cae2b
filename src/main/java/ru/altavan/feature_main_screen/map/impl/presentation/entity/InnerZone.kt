/*
 * Map zone with optional id, title, value, center and outline, classed as not allowed, restricted
 * or low speed.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

import ru.altavan.data_zones.api.entity.GeneralZonesResponse

data class InnerZone(
    val id: String?,
    val title: String?,
    val value: Long?,
    val center: LatLng?,
    val points: List<LatLng>?,
    val type: ZoneType,
    val scheduleType: GeneralZonesResponse.ScheduleType? = null
) {
    enum class ZoneType {
        NotAllowed, Restricted, LowSpeed
    }

    /**
     * Outline points followed by the center, if set, so three points plus a center give four; both
     * null give an empty list.
     */
    fun allPoints(): List<LatLng> {
        return (points.orEmpty() + center?.let { listOf(it) }.orEmpty())
    }
}
