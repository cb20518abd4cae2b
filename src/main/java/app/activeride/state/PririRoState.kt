/*
 * Immutable screen snapshot whose numbers default to null and flag to false; produce new states
 * with copy() rather than mutation.
 */
package app.activeride.state

import app.activeride.ZoneState

data class PririRoState(
    val geoFence: ZoneState? = null,
    val isAdditionalButtonVisibility: Boolean = false,
    val solteTiaPelneVel: Int? = null,
    val pelneVel: Int? = null,
    val speedLimit: Int? = null,
    val cityId: String = "",
    val orderId: String = "",
    val vendorId: String = ""
)
