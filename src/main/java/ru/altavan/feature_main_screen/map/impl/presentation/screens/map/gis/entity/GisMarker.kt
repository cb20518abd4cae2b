package ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity

import ru.alneria.sdk.map.Marker
import ru.altavan.base_transport.api.entity.Charge

/**
 * Pairs a map marker with the string id it was created for, the key its icon state is compared by
 * (userData) and, for activity markers, the charge its icon shows.
 */
data class GisMarker(
    val id: String,
    val marker: Marker,
    val userData: String?,
    val charge: Charge? = null,
)
