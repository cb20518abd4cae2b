package app.map4

import kotlinx.coroutines.CoroutineScope
import ru.alneria.sdk.map.RenderedObjectInfo

class RenderedObjectHandler(
    private val objects: List<RenderedObjectInfo>,
    private val view: GisMapView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first object carrying user data is handled; objects without user data, or with
        // non-string data, are ignored.
        val firstObject = objects.firstOrNull { it.item.item.userData != null } ?: return
        val userData = firstObject.item.item.userData as? String ?: return

        // Order matters: the first matching substring wins, so "_e_bike_marker" must be checked
        // before "_bike_marker", which it contains. Unmatched data does nothing.
        when {
            userData.contains("_city_marker") -> view.accessMoveToCityMarker(userData)
            userData.contains("_scooter_marker") -> view.accessOpenScooterScreen(userData)
            userData.contains("_e_bike_marker") -> view.accessOpenEBikeScreen(userData)
            userData.contains("_bike_marker") -> view.accessOpenBikeScreen(userData)
            userData.contains("_inner_zone_polygon") -> view.accessHandleInnerZonePolygon(userData)
            userData.contains("_inner_zone_marker") -> view.accessHandleInnerZoneMarker(userData)
            userData.contains("_parking_marker") -> view.accessFocusParkingMarker(userData)
            userData.contains("_active_rent_marker") -> view.accessShowActiveRide(userData)
            userData.contains("war_fog") -> view.accessShowWarFogZone()
            userData.contains("_powerstation_marker") -> view.accessFocusPowerStationMarker(userData)
            userData.contains("_promo_marker") -> view.accessHandlePromoMarker(userData)
        }
    }
}
