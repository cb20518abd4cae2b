/*
 * Immutable latitude and longitude pair, compared by value as a data class.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

data class LatLng(val latitude: Double, val longitude: Double)
