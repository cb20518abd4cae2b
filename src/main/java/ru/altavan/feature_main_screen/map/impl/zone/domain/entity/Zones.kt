/*
 * Groups the zone geometry for the map: rent zones, inner zones and war-fog holes, each hole a
 * list of LatLng points.
 */
package ru.altavan.feature_main_screen.map.impl.zone.domain.entity

import ru.altavan.feature_main_screen.map.impl.presentation.entity.InnerZone
import ru.altavan.feature_main_screen.map.impl.presentation.entity.LatLng
import ru.altavan.feature_main_screen.map.impl.presentation.entity.RentZone

data class Zones(
    val rentZones: List<RentZone> = emptyList(),
    val innerZones: List<InnerZone> = emptyList(),
    val warFogHoles: List<List<LatLng>> = emptyList(),
)
