/*
 * Renders bike markers only when both showBikes and showSelection are true. Each icon is chosen
 * from the current selection and the zoom state's transportType. A selected bike gets the selected
 * icon and zIndex 4, so it draws above other bikes at 3. Otherwise LARGE_PIN, SMALL_PIN and DOT
 * pick the pin style. Any other type, including a null state, composes no marker for that bike. A
 * tap passes the bike id to onTransportClicked.
 */
package app.map.view

import androidx.compose.runtime.Composable
import app.map.icons.MapIconUtils
import app.map.icons.MarkerIconFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.Marker as MapMarker
import com.google.maps.android.compose.MarkerState
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.BikeMarker
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

@Composable
fun ProcessBikes(
    rawMapStore: MarkerIconFactory,
    showBikes: Boolean,
    showSelection: Boolean,
    bikeMarkers: List<BikeMarker>,
    selectedMarker: SelectedMarker,
    state: ZoomState?,
    iconUtils: MapIconUtils,
    onTransportClicked: (String) -> Unit
) {
    if (!showBikes) return
    if (!showSelection) return

    // Only a SelectedMarker.Transport carries an id. Any other selection yields null, which no
    // bike id equals, so no bike is drawn as selected.
    val selectedIdentifier: String? = when (selectedMarker) {
        is SelectedMarker.Transport -> selectedMarker.id
        else -> null
    }
    for (bike in bikeMarkers) {
        MapMarker(
            state = MarkerState(position = LatLng(bike.lat, bike.lng)),
            title = bike.name,
            anchor = iconUtils.markerTag(),
            icon = when {
                // Selection is checked first, so a selected bike appears even when the zoom state
                // would hide it. For example, with selected id "b1" and a null state, bike "b1"
                // gets the selected icon at zIndex 4 while the others are skipped.
                bike.id == selectedIdentifier -> rawMapStore.selectedIconForTransport(
                    type = TransportType.Bike,
                )

                state?.transportType == MapType.LARGE_PIN -> rawMapStore.iconForTransport(
                    type = TransportType.Bike
                )

                state?.transportType == MapType.SMALL_PIN -> rawMapStore.smallIconForTransport(
                    type = TransportType.Bike
                )

                state?.transportType == MapType.DOT -> rawMapStore.dotIcon(true)
                else -> continue
            },
            zIndex = if (bike.id == selectedIdentifier) 4f else 3f,
            onClick = { onBikeMarkerClick(onTransportClicked, bike, it) }
        )
    }
}

/**
 * Returning true consumes the click, so the default marker behaviour does not run after the id is
 * reported.
 */
private fun onBikeMarkerClick(
    onTransportClicked: (String) -> Unit,
    bike: BikeMarker,
    it: Marker
): Boolean {
    onTransportClicked(bike.id)
    return true
}
