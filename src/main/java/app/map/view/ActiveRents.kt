/*
 * Draws one map marker per activity that has both coordinates, and highlights the icon when its
 * transport identifier equals activeTransportIdentifier. Tapping a marker hands that transport
 * identifier to the fragment tagged "active_ride_tag", but only if that fragment implements
 * IdentifierListener.
 */
package app.map.view

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import app.map.icons.MarkerIconFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.Marker as MapMarker
import com.google.maps.android.compose.MarkerState
import fragments.IdentifierListener
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ActivityMarker

@Composable
fun ProcessActiveRents(
    activity: FragmentActivity,
    rawMapStore: MarkerIconFactory,
    activities: List<ActivityMarker>,
    activeTransportIdentifier: String?
) {
    for (marker in activities) {
        // Activities missing either latitude or longitude are skipped rather than placed.
        val lat = marker.lat ?: continue
        val lng = marker.lng ?: continue

        MapMarker(
            state = MarkerState(position = LatLng(lat, lng)),
            icon = rawMapStore.activityIcon(
                websocketActivity = marker,
                isSelected = marker.transportIdentifier == activeTransportIdentifier
            ),
            zIndex = 4f,
            onClick = { onActiveMarkerClick(activity, marker, it) }
        )
    }
}

/**
 * Always returns true, which consumes the click so the map's default marker behaviour does not
 * run. A null transportIdentifier returns early without notifying anything. A missing or
 * non-listener fragment is skipped by the safe call.
 */
private fun onActiveMarkerClick(
    activity: FragmentActivity,
    markers: ActivityMarker,
    it: Marker
): Boolean {
    (activity.supportFragmentManager.findFragmentByTag("active_ride_tag") as? IdentifierListener)?.onIdentified(
        markers.transportIdentifier ?: return true
    )
    return true
}
