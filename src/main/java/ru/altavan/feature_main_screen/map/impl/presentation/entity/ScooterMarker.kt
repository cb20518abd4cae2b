/*
 * Carries one scooter's marker data for the map. Every field has a default except charge, and
 * count defaults to 1.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

import ru.altavan.base_transport.api.entity.Charge

data class ScooterMarker(
    override val id: String = "",
    override val lat: Double = 0.0,
    override val lng: Double = 0.0,
    override val count: Int = 1,
    val charge: Charge,
    val name: String = "",
) : VehicleMarker
