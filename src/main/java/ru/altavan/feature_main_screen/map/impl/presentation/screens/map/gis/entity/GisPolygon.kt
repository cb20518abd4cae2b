package ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity

import ru.alneria.sdk.map.Polygon
import ru.alneria.sdk.map.Polyline

/**
 * Pairs a map polygon (and its dashed outline, if it has one) with the string id it was created
 * for, the key it is compared by (userData) and its fill alpha (0-100).
 */
data class GisPolygon(
    val id: String,
    val polygon: Polygon,
    val polyline: Polyline? = null,
    val userData: String?,
    val alpha: Int,
)
