/*
 * Models the map's current marker selection as a closed set of cases, each exposing an id through
 * the base class.
 */
package ru.altavan.feature_main_screen.map.api.entity

sealed class SelectedMarker private constructor(open val id: String?) {
    data class SollaTra(override val id: String): SelectedMarker(id)
    data class Parking(override val id: String): SelectedMarker(id)
    data class Transport(override val id: String): SelectedMarker(id)
    /**
     * Has no id of its own and passes null to the base, as None does.
     */
    data object ActiveRide: SelectedMarker(null)
    data object None: SelectedMarker(null)
}
