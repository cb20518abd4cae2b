/*
 * Suspend action that wraps a non-null Camera in CameraHandle and passes it to onReady as a
 * MapLayerMarker. A null camera does nothing.
 */
package app.map

import app.map.model.MapLayerMarker
import kotlinx.coroutines.CoroutineScope
import ru.alneria.sdk.map.Camera

class CameraReadyLambda(
  private val camera: Camera?,
  private val onReady: (MapLayerMarker) -> Unit,
) : suspend (CoroutineScope) -> Unit {

  class CameraHandle(val camera: Camera) : MapLayerMarker

  override suspend fun invoke(scope: CoroutineScope): Unit {
    val unwrappedCamera = camera
    if (unwrappedCamera != null) {
       onReady(CameraHandle(unwrappedCamera))
    }
    else return
  }
}
