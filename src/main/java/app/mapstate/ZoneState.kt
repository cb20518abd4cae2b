package app.mapstate

import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.Zones
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

/**
 * Data class representing the state of the zones.
 *
 * @param zoomState The current zoom state, if any.
 * @param zones The current zones, if any.
 */
data class ZoneState(
    val zoomState: ZoomState? = null,
    val zones: Zones? = null
)
