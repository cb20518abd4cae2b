/*
 * Draws power bank station markers on a Google map and moves the camera to a tapped one.
 * ProcessPbStations rebuilds a remembered list of GoogleMarker values inside a LaunchedEffect when
 * the station list, map type or selection changes, and picks each icon by selection and type.
 * Composition then emits one Marker per entry while showMarkers is true. A tap goes through
 * onMarkerClicked, which reports the station id and animates the camera in the composable's
 * coroutine scope.
 */
package app.map.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import app.map.icons.CameraMover
import app.map.icons.MapIconUtils
import app.map.icons.MarkerIconFactory
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.SollaTraMarker
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

@Composable
internal fun ProcessPbStations(
    rawMapStore: MarkerIconFactory,
    showMarkers: Boolean,
    cameraPositionState: CameraPositionState,
    selectedMarker: SelectedMarker,
    sollaTraMarkers: List<SollaTraMarker>,
    zoomState: ZoomState?,
    iconUtils: MapIconUtils,
    onSollaTraClicked: (String) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    var markers by remember { mutableStateOf(emptyList<GoogleMarker>()) }
    // Non-null only for a SollaTra selection, so any other selection leaves no station treated as
    // selected.
    val id = (selectedMarker as? SelectedMarker.SollaTra)?.id
    val type = zoomState?.sollaTraType
    // Keyed on id only, so this keeps the station found when the selection was made; the effect
    // below swaps in the newer copy whenever sollaTraMarkers holds the same id.
    var selectedSollaTraState: SollaTraMarker? by remember(id) {
        mutableStateOf(
            sollaTraMarkers.find {
                it.id == id
            }
        )
    }

    // The list is still rebuilt while hidden, so showing markers again draws the current set at
    // once.
    if (showMarkers) {
        markers.forEach {
            Marker(
                state = MarkerState(position = LatLng(it.lat, it.lng)),
                anchor = iconUtils.markerTag(),
                icon = it.icon,
                zIndex = if (it.isSelected) 3f else 1f,
                onClick = { marker: Marker ->
                    onMarkerClicked(onSollaTraClicked = onSollaTraClicked, it, coroutineScope, cameraPositionState, marker)
                }
            )
        }
    }

    // id needs no key of its own because it is derived from selectedMarker.
    LaunchedEffect(sollaTraMarkers, type, selectedMarker) {
        sollaTraMarkers.find { it.id == id }?.let { selectedSollaTraState = it }
        // Keeps the selected station on the map after it drops out of the incoming list: with list
        // A, B and a remembered C, markers become A, B, C, with C selected. The null appended when
        // nothing is selected is removed by filterNotNull.
        markers = (if (sollaTraMarkers.contains(selectedSollaTraState)) {
            sollaTraMarkers
        } else {
            sollaTraMarkers + selectedSollaTraState
        })
            .filterNotNull()
            .mapNotNull { sollaTraMarker: SollaTraMarker ->
                val selected = sollaTraMarker.id == id

                // Selection is checked before map type, so the selected station gets the selected
                // icon at every zoom.
                val icon = when {
                    selected -> {
                        rawMapStore.selectedPowerbankStationIcon(
                            hasOffer = sollaTraMarker.hasOffer,
                            isAvailable = sollaTraMarker.isAvailable,
                            hasPowerbanks = sollaTraMarker.hasAvailableDevices
                        )
                    }

                    type == MapType.DOT -> {
                        rawMapStore.powerbankStationDotIcon(
                            hasOffer = sollaTraMarker.hasOffer,
                            isAvailable = sollaTraMarker.isAvailable
                        )
                    }

                    type == MapType.SMALL_PIN -> {
                        rawMapStore.smallPowerbankStationIcon(
                            hasOffer = sollaTraMarker.hasOffer,
                            isAvailable = sollaTraMarker.isAvailable
                        )
                    }

                    type == MapType.LARGE_PIN -> {
                        rawMapStore.largePowerbankStationIcon(
                            hasOffer = sollaTraMarker.hasOffer,
                            isAvailable = sollaTraMarker.isAvailable,
                            hasPowerbanks = sollaTraMarker.hasAvailableDevices
                        )
                    }

                    else -> {
                        // A null zoomState or an unlisted type yields null here, and mapNotNull
                        // drops that station, leaving only the selected one visible.
                        null
                    }
                }

                icon?.let {
                    GoogleMarker(
                        id = sollaTraMarker.id,
                        lat = sollaTraMarker.lat,
                        lng = sollaTraMarker.lng,
                        isSelected = selected,
                        icon = icon
                    )
                }
            }
    }
}

private fun onMarkerClicked(
    onSollaTraClicked: (String) -> Unit,
    it: GoogleMarker,
    coroutineScope: CoroutineScope,
    cameraPositionState: CameraPositionState,
    marker: Marker
): Boolean {
    // The id is reported before the animation starts; the animation runs in the remembered scope
    // and is cancelled with it.
    onSollaTraClicked.invoke(it.id)

    coroutineScope.launch {
        CameraMover.animate(
            cameraPositionState,
            CameraUpdateFactory.newLatLngZoom(
                LatLng(marker.position.latitude, marker.position.longitude),
                max(cameraPositionState.position.zoom, 17f)
            )
        )
    }

    // Returning true consumes the click, so the map's default marker-click handling does not also
    // run.
    return true
}
