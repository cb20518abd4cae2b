/*
 * Places one marker per city unless the zoom state sets cityType to NONE; a null state still shows
 * cities. Each icon is built from the city's type and name. Tapping a city launches a coroutine
 * from the composition's scope that moves the camera to that marker at zoom 13.
 */
package app.map.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import app.map.icons.MarkerIconFactory
import marker.CityMarker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Marker as MapMarker
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

@Composable
fun ProcessCities(
    cameraPositionState: CameraPositionState,
    rawMapStore: MarkerIconFactory,
    cityMarkers: List<CityMarker>,
    state: ZoomState?,
) {
    // Obtained before the early return, so the remembered scope exists on every composition
    // whatever the state. Work launched from it is cancelled when this composable leaves the
    // composition.
    val scope = rememberCoroutineScope()

    if (state?.cityType == MapType.NONE) return

    for (city in cityMarkers) {
        MapMarker(
            state = MarkerState(position = LatLng(city.latitude, city.longitude)),
            anchor = Offset(city.geoPoint.latitude, city.geoPoint.longitude),
            icon = rawMapStore.cityIcon(city.type, city.name),
            title = city.name,
            onClick = { onCityMarkerClick(scope, cameraPositionState, it) }
        )
    }
}

private fun onCityMarkerClick(
    scope: CoroutineScope,
    cameraPositionState: CameraPositionState,
    it: Marker
): Boolean {
    // The camera centres on the tapped marker's own position, not the city's stored coordinates.
    scope.launch {
        val latLng = it.position
        cameraPositionState.move(
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                13.0f
            )
        )
    }

    // Returning true consumes the click, so the map does not also apply its default marker
    // handling.
    return true
}
