/*
 * A suspend job that passes a camera position to the manager's handleCameraChange, but only while
 * the camera is in the FREE state, the target latitude is nonzero and the zoom differs from the
 * camera's minimum zoom.
 */
package app.map2

import kotlinx.coroutines.CoroutineScope
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.Map

internal class CameraPositionJob(
    private val map: Map,
    private val position: CameraPosition,
    private val manager: MapObjectManager2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isNotFree = map.camera.state != CameraState.FREE
        val isLatitudeZero = position.point.latitude.value == 0.0
        val isMinZoom = position.zoom.value == map.camera.zoomRestrictions.minZoom.value

        // Any one condition is enough to skip the update; for example, a latitude of exactly 0.0
        // suppresses it even in the FREE state.
        if (!(isLatitudeZero || isMinZoom || isNotFree)) {
            manager.handleCameraChange(map.camera, position)
        }
    }
}
