/*
 * Latitude and longitude pair; both default to -1.0 when not given.
 */
package ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity

data class MapCoordinates(
    val latitude: Double = -1.0,
    val longitude: Double = -1.0
)
