/*
 * E-bike marker data with a required charge and a name; count defaults to 1, and lat comes before
 * lng in constructor order.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

import ru.altavan.base_transport.api.entity.Charge

data class EBikeMarker(
    override val id: String = "",
    override val lat: Double = 0.0,
    override val lng: Double = 0.0,
    override val count: Int = 1,
    val charge: Charge,
    val name: String = ""
) : VehicleMarker
