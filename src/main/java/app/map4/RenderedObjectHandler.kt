/*
 * Routes a tap on rendered map objects to a view action, chosen by the text tag stored as the
 * object's user data.
 */
package app.map4

import kotlinx.coroutines.CoroutineScope
import ru.alneria.sdk.map.RenderedObjectInfo

class RenderedObjectHandler(
    private val objects: List<RenderedObjectInfo>,
    private val view: GisMapView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first object carrying user data is used; if none has any, or its data is not a
        // String, the tap is ignored.
        val firstObject = objects.firstOrNull { it.item.item.userData != null } ?: return
        val userData = firstObject.item.item.userData as? String ?: return

        // Checks run in order and the first match wins, so _e_bike_marker must come before
        // _bike_marker, which it contains; tags that match nothing do nothing.
        when {
            userData.contains("_city_marker") -> view.moveToCityMarker(userData)
            userData.contains("_scooter_marker") -> view.openScooterScreen(userData)
            userData.contains("_e_bike_marker") -> view.openEBikeScreen(userData)
            userData.contains("_bike_marker") -> view.openBikeScreen(userData)
            userData.contains("_inner_zone_polygon") -> view.handleInnerZonePolygon(userData)
            userData.contains("_inner_zone_marker") -> view.handleInnerZoneMarker(userData)
            userData.contains("_parking_marker") -> view.focusParkingMarker(userData)
            userData.contains("_active_rent_marker") -> view.showActiveRide(userData)
            userData.contains("war_fog") -> view.showWarFogZone()
            userData.contains("_powerstation_marker") -> view.focusPowerStationMarker(userData)
            userData.contains("_promo_marker") -> view.handlePromoMarker(userData)
        }
    }
}
