/*
 * Draws scooter markers, choosing each icon from whether it is the selected transport and from the
 * transport display type in the zoom state. Nothing is drawn when scooters are hidden or markers
 * are disabled, and taps pass the scooter id to the caller.
 */
package app.map.view

import androidx.compose.runtime.Composable
import app.map.icons.MapIconUtils
import app.map.icons.MarkerIconFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ScooterMarker
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

@Composable
internal fun showScooters(
    rawMapStore: MarkerIconFactory,
    scootersVisible: Boolean,
    markersEnabled: Boolean,
    scooterMarkers: List<ScooterMarker>,
    selectedMarker: SelectedMarker,
    state: ZoomState?,
    iconUtils: MapIconUtils,
    onTransportClicked: (String) -> Unit
) {
    if (!scootersVisible || !markersEnabled) return

    // Null unless the selection is a transport, in which case no marker matches it.
    val selectedId = (selectedMarker as? SelectedMarker.Transport)?.id

    scooterMarkers.forEach { marker ->
        val position = LatLng(marker.lat, marker.lng)

        // The selected check comes first, so a selected scooter always gets its charge-aware
        // selected icon even when the zoom state would skip the other markers.
        val icon = when {
            selectedId == marker.id -> {
                rawMapStore.selectedIconForTransport(marker.charge, TransportType.Scooter)
            }

            state?.transportType == MapType.DOT -> {
                rawMapStore.dotIcon(true)
            }

            state?.transportType == MapType.SMALL_PIN -> {
                rawMapStore.smallIconForTransport(TransportType.Scooter)
            }

            state?.transportType == MapType.LARGE_PIN -> {
                rawMapStore.iconForTransport(marker.charge, TransportType.Scooter)
            }

            else -> {
                // A null state or any other transport type leaves this scooter unplotted.
                return@forEach
            }
        }
        // The selected scooter sits at z-index 4, above the others at 3.
        Marker(
            state = MarkerState(position = position),
            anchor = iconUtils.markerTag(),
            icon = icon,
            title = marker.name,
            zIndex = if (selectedId == marker.id) 4f else 3f,
            onClick = {
                onTransportClicked(marker.id)
                true
            }
        )
    }
}
