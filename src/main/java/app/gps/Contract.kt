/*
 * Immutable value holding a GPS state plus two request flags.
 */
package app.gps

import ru.altavan.core_location.api.entity.GpsState

data class Contract(
    val gpsState: GpsState,
    val alwaysFullScreen: Boolean,
    val isToastClicked: Boolean
)
