package app.mapstate

import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.Projection

/**
 * Sealed class representing different events that can occur on the map.
 */
sealed class MapEvent {

    /**
     * Event triggered when the map position changes.
     *
     * @property lat Latitude of the new map position.
     * @property lng Longitude of the new map position.
     * @property zoom Zoom level of the new map position.
     * @property projection Optional projection data corresponding to the new map position.
     */
    data class OnPositionChange(val lat: Double, val lng: Double, val zoom: Float, val projection: Projection?) : MapEvent()

    /**
     * Event triggered when a zone on the map is clicked.
     *
     * @property zoneId Identifier of the clicked zone.
     * @property zoneType Type of the clicked zone.
     * @property zoneSpeedLimitValue Optional speed limit value of the clicked zone.
     * @property scheduleType Optional schedule type of the clicked zone.
     */
    data class OnZoneClicked(
        val zoneId: String,
        val zoneType: ZoneType,
        val zoneSpeedLimitValue: Long?,
        val scheduleType: GeneralZonesResponse.ScheduleType?
    ) : MapEvent()
}
