/*
 * Defines a bike map marker; by default the strings are empty, the coordinates zero and the count
 * one.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

data class BikeMarker(
    override val id: String = "",
    val name: String = "",
    override val lat: Double = 0.0,
    override val lng: Double = 0.0,
    override val count: Int = 1,
) : VehicleMarker
