/*
 * Holds nearby-transport state: three label flags, a count of other transports, an optional
 * nearest VehicleMarker and an animated flag, each defaulting to false, zero or null.
 */
package ru.altavan.feature_main_screen.map.impl.transport.domain.entity

import ru.altavan.feature_main_screen.map.impl.presentation.entity.VehicleMarker

data class NearbyTransports(
    val isNoTransportsLabelVisible: Boolean = false,
    val isNearbyTransportsLabelVisible: Boolean = false,
    val othersTransportsCount: Int = 0,
    val isOthersLabelVisible: Boolean = false,
    val nearestMarker: VehicleMarker? = null,
    val animated: Boolean = false,
)
