/*
 * Bundles a map's markers and polylines as read-only data.
 */
package ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity

import app.map.model.MapMarker
import app.map.model.Polyline2

/**
 * Empty defaults make MapState() hold no markers or polylines.
 */
data class MapState(
    val markers: List<MapMarker> = listOf(),
    val polylines: List<Polyline2> = listOf(),

)
