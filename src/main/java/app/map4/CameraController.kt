/*
 * Drives the map camera held in a Compose state: zoom and move requests go to whatever Camera the
 * state holds at call time, and do nothing while it is null.
 */
package app.map4

import androidx.compose.runtime.MutableState
import gismap.GisMapController
import ru.alneria.sdk.Duration
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.Camera
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.Zoom
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.GisExtensions.zoomBy

class CameraController(
    private val cameraState: MutableState<Camera?>
) : GisMapController{
    override fun zoomBy(delta: Float) {
        cameraState.value?.zoomBy(delta)
    }

    override fun moveTo(lat: Double, lng: Double, zoom: Float, isImmediately: Boolean) {
        val position =
            CameraPosition(
                GeoPoint(lat, lng),
                Zoom(zoom)
            )
        // A zero duration makes the move instant; otherwise the SDK's default move duration
        // applies.
        if (isImmediately) {
            cameraState.value?.move(position, Duration.ofMilliseconds(0))

        } else {
            cameraState.value?.move(position)
        }
    }
}
