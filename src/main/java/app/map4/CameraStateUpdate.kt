/*
 * Forwards a camera position to the view when it passes the filter below, then stores the current
 * camera state as the previous stage for the next run.
 */
package app.map4

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.Map

class CameraStateUpdate(
    private val map: Map,
    private val position: CameraPosition,
    private val view: GisMapView,
    private val stage: AtomicReference<CameraState?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isFree = map.camera.state == CameraState.FREE
        val isZeroLatitude = position.point.latitude.value == 0.0
        val isInitialState = position.zoom.value == map.camera.zoomRestrictions.minZoom.value
        val isLaunch = (view.mapViewParams)?.isLoading ?: false
        // Latitude of exactly 0.0 or the minimum zoom is skipped; any other position is forwarded
        // only if the camera is FREE or the params report loading, and null params count as not
        // loading.
        if (!isZeroLatitude && !isInitialState && (isFree || isLaunch)) {
            view.handleCameraPosition(position, map.camera, stage.get())
        }
        stage.set(map.camera.state)
    }
}
