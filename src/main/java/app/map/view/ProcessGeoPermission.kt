/*
 * Centers the camera on the user's coordinates at zoom 17 on entry and each time showGeoDialog
 * changes, but only while no marker is selected. One version drives a Google Maps
 * CameraPositionState, the other the imported SDK's Camera.
 */
package app.map.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.Camera
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.Zoom
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker

@Composable
internal fun ProcessGoogleGeoPermission(
    showGeoDialog: Boolean,
    selectedMarker: SelectedMarker,
    cameraPositionState: CameraPositionState,
    locationUtils: MapCoordinates?
) {
    // Keyed on showGeoDialog alone, so a later change to selectedMarker or locationUtils by itself
    // does not re-run the move.
    LaunchedEffect(showGeoDialog) {
        if (selectedMarker is SelectedMarker.None) {
            locationUtils?.let {
                // move jumps without animation; null coordinates leave the camera where it is.
                cameraPositionState.move(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            locationUtils.latitude,
                            locationUtils.longitude
                        ), 17f
                    )
                )
            }
        }
    }
}

@Composable
internal fun ProcessGisGeoPermission(
    showGeoDialog: Boolean,
    selectedMarker: SelectedMarker,
    camera: Camera?,
    locationUtils: MapCoordinates?
) {
    LaunchedEffect(showGeoDialog) {
        if (selectedMarker is SelectedMarker.None) {
            locationUtils
                ?.let { mapCoordinates ->
                    if (mapCoordinates.latitude == 0.0) return@LaunchedEffect

                    camera?.move(
                        CameraPosition(
                            point = GeoPoint(mapCoordinates.latitude, mapCoordinates.longitude),
                            zoom = Zoom(17f)
                        )
                    )
                }
        }
    }
}
