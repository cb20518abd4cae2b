/*
 * Pairs a map SDK Circle with a string id; equality compares both fields.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity

import ru.alneria.sdk.map.Circle

data class GisCircle(
    val id: String,
    val circle: Circle,
)
