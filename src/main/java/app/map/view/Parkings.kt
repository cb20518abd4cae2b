/*
 * Draws parking markers on a Google Maps Compose map, only while showParkings is true, picking
 * each marker's icon from whether it is selected, the useCustomIcons flag and the zoom-dependent
 * map type in zoomState. A marker click reports the parking to the caller, then animates the
 * camera onto the marker. The selected parking also gets an accent-colored area: a translucent
 * circle when it has a radius, otherwise a polygon outline when it has points.
 */
package app.map.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import app.map.icons.CameraMover
import app.map.icons.MapIconUtils
import app.map.icons.MarkerIconFactory
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polygon
import kotlinx.coroutines.launch
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ParkingMarker
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState
import uikit.theme.AppTheme

@Composable
fun ProcessParkings(
    rawMapStore: MarkerIconFactory,
    cameraPositionState: CameraPositionState,
    useCustomIcons: Boolean,
    showParkings: Boolean,
    parkingMarkers: List<ParkingMarker>,
    selectedMarker: SelectedMarker,
    zoomState: ZoomState?,
    iconUtils: MapIconUtils,
    onParkingClicked: (String, Double, Double, Boolean) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()

    if (showParkings) {
        parkingMarkers.forEach { marker ->
            val isSelected = marker.id == (selectedMarker as? SelectedMarker.Parking)?.id

            // Counts above 99 are shown as 99
            val km = if (marker.count > 99) 99 else marker.count

            // An empty parking (count 0) uses the empty type; a null zoomState gives a null type,
            // which reaches the else branch below and skips the marker unless it is selected or
            // custom icons are off.
            val parkingType = if (marker.count == 0) {
                zoomState?.emptyParkingType
            } else {
                zoomState?.parkingType
            }

            // Branch order matters: selection wins over everything, then disabled custom icons.
            // For example, a selected parking with count 150 gets parkingIcon(99), and a selected
            // one with count 0 gets valueIcon(0).
            val icon = when {
                isSelected -> if (km != 0) {
                    rawMapStore.parkingIcon(km)
                } else {
                    rawMapStore.valueIcon(marker.count)
                }
                // With custom icons off, every unselected parking gets the same icon, whatever its
                // count.
                !useCustomIcons -> rawMapStore.emptyParkingIcon(0)
                // The dot is filled (true) for a non-empty parking and unfilled for an empty one.
                parkingType == MapType.DOT -> if (km != 0) {
                    rawMapStore.dotIcon(true)
                } else {
                    rawMapStore.dotIcon(false)
                }
                parkingType == MapType.SMALL_PIN -> rawMapStore.emptyParkingIcon(km)
                parkingType == MapType.LARGE_PIN -> rawMapStore.valueIcon(km)
                else -> return@forEach
            }

            // zIndex stacks the selected marker above non-empty ones (2f), and those above empty
            // ones (1f); the title keeps the uncapped count.
            Marker(
                state = MarkerState(LatLng(marker.lat, marker.lng)),
                anchor = iconUtils.markerTag(),
                zIndex = if (isSelected) 3f else if (km != 0) 2f else 1f,
                icon = icon,
                title = marker.count.toString(),
                onClick = { m ->
                    onParkingClicked(marker.id, marker.lat, marker.lng, marker.count == 0)

                    coroutineScope.launch {
                        // Zoom never decreases here: from zoom 14 the camera goes to 17, from 18
                        // it stays at 18. Returning true after launching marks the click as
                        // handled.
                        CameraMover.animate(
                            cameraPositionState,
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(m.position.latitude, m.position.longitude),
                                maxOf(cameraPositionState.position.zoom, 17f)
                            )
                        )
                    }
                    true
                }
            )

            // Only the selected parking gets an area, and a radius takes precedence, so a parking
            // with both a radius and a polygon shows only the circle.
            when {
                isSelected && marker.radius != null -> {
                    val color = AppTheme.current.colors.accent.primary

                    Circle(
                        center = LatLng(marker.lat, marker.lng),
                        fillColor = color.copy(alpha = 0.15f),
                        radius = marker.radius.toDouble(),
                        strokeWidth = 0f
                    )
                }
                // A null or empty polygon draws nothing.
                isSelected && !marker.polygon.isNullOrEmpty() -> {
                    val color = AppTheme.current.colors.accent.primary

                    Polygon(
                        points = marker.polygon,
                        strokeColor = color,
                        strokeWidth = 5f,
                        fillColor = color.copy(alpha = 0.1f)
                    )
                }
            }
        }
    }
}
