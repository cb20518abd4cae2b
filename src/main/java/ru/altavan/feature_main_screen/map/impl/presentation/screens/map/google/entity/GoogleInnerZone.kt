/*
 * Holds inner-zone data for the Google map and builds it from an InnerZone, converting the center
 * and points to Google LatLng and copying the other fields as they are.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.screens.map.google.entity

import com.google.android.gms.maps.model.LatLng
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.InnerZone
import ru.altavan.feature_main_screen.map.impl.presentation.entity.toGoogleLatLng

data class GoogleInnerZone(
    val id: String?,
    val title: String?,
    val value: Long?,
    val center: LatLng?,
    val points: List<LatLng>?,
    val type: InnerZone.ZoneType,
    val scheduleType: GeneralZonesResponse.ScheduleType? = null
)

/**
 * A null center or null point list stays null, and a converted point list keeps its order and
 * size.
 */
fun InnerZone.toGoogleInnerZone() = GoogleInnerZone(
    id = id,
    title = title,
    value = value,
    center = center?.toGoogleLatLng(),
    points = points?.map { it.toGoogleLatLng() },
    type = type,
    scheduleType = scheduleType
)
