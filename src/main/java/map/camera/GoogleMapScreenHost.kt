package map.camera

import android.location.Location
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.map.view.MapCallbacks
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import gismap.GisMapController
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.MapViewParams

/**
 * The Google map engine's screen: once the map is loaded it hands over a controller for the
 * camera (MapCameraListener), reports every camera stop with the visible radius (the distance from
 * the centre to the visible corner, in metres) and forwards taps on the empty map.
 */
@Composable
internal fun GoogleMapScreenHost(
    fragment: Fragment,
    onMapControllerReady: (GisMapController) -> Unit,
    params: MapViewParams,
    callbacks: MapCallbacks,
) {
    val cameraState = rememberCameraPositionState()
    GoogleMap(
        modifier = Modifier.fillMaxSize(),
        cameraPositionState = cameraState,
        onMapClick = { callbacks.onMapClick() },
        onMapLoaded = { onMapControllerReady(MapCameraListener(cameraState, fragment.requireActivity())) },
    )

    LaunchedEffect(cameraState.isMoving) {
        if (cameraState.isMoving) return@LaunchedEffect
        val target = cameraState.position.target
        val corner = cameraState.projection?.visibleRegion?.farRight
        val distance = FloatArray(1)
        if (corner != null) {
            Location.distanceBetween(target.latitude, target.longitude, corner.latitude, corner.longitude, distance)
        }
        callbacks.onCameraChanged(
            lat = target.latitude,
            lng = target.longitude,
            zoom = cameraState.position.zoom,
            visibleRadius = distance[0].toDouble(),
            projection = null,
            isUserGestureMoved = cameraState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE,
        )
    }
}
