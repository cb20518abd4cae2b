/*
 * Renders e-bike markers only when both showBikes and showSelection are true. Each icon is chosen
 * from the selection and the zoom state's transportType. The selected and large-pin icons also
 * receive the e-bike's charge, while the small-pin and dot icons do not. The selected e-bike is
 * drawn at zIndex 4, above the others at 3. An unmatched or null transportType composes no marker.
 * A tap reports the e-bike id through onTransportClicked.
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
import ru.altavan.feature_main_screen.map.impl.presentation.entity.EBikeMarker
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

@Composable
fun ProcessEBikes(
    rawMapStore: MarkerIconFactory,
    showBikes: Boolean,
    showSelection: Boolean,
    markers: List<EBikeMarker>,
    selectedMarker: SelectedMarker,
    state: ZoomState?,
    iconUtils: MapIconUtils,
    onTransportClicked: (String) -> Unit
) {
    if (!showBikes) return
    if (!showSelection) return
    // Only a transport selection supplies an id to compare against; any other selection gives null
    // and matches no e-bike.
    val selectedIdentifier: String? = when (selectedMarker) {
        is SelectedMarker.Transport -> selectedMarker.id
        else -> null
    }

    for (eBike in markers) {
        MapMarker(
            state = MarkerState(position = LatLng(eBike.lat, eBike.lng)),
            title = eBike.name,
            anchor = iconUtils.markerTag(),
            icon = when {
                // Checked before the zoom branches, so a selected e-bike is always drawn, with its
                // charge, even when the zoom state would skip it.
                eBike.id == selectedIdentifier -> rawMapStore.selectedIconForTransport(
                    eBike.charge,
                    TransportType.EBike
                )

                // The three transportType branches are mutually exclusive, so their order here
                // does not change the result.
                state?.transportType == MapType.DOT -> rawMapStore.dotIcon(true)
                state?.transportType == MapType.SMALL_PIN -> rawMapStore.smallIconForTransport(
                    type = TransportType.EBike
                )

                state?.transportType == MapType.LARGE_PIN -> rawMapStore.iconForTransport(
                    eBike.charge,
                    TransportType.EBike
                )

                else -> continue
            },
            zIndex = if (eBike.id == selectedIdentifier) 4f else 3f,
            onClick = { onEBikeMarkerClick(onTransportClicked, eBike, it) }
        )
    }
}

/**
 * Returns true after reporting the id, consuming the click.
 */
private fun onEBikeMarkerClick(
    onTransportClicked: (String) -> Unit,
    bike: EBikeMarker,
    it: Marker
): Boolean {
    onTransportClicked(bike.id)
    return true
}
