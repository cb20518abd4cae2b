/*
 * Moves the Camera from AutoDataRepositoryCache.getCamera so that it frames the first Polyline2 as
 * a polygon, using padding for all four sides. Nothing happens when there is no camera or no
 * polyline, or when any step throws.
 */
package app.map

import app.map.model.Padding as Padding2
import app.map.model.Polyline2
import kotlinx.coroutines.CoroutineScope
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.PolygonGeometry
import ru.alneria.sdk.map.Camera
import ru.alneria.sdk.map.calcPosition
import ru.alneria.sdk.map.Padding
import androidx.compose.runtime.MutableState

class FitPolygonToCameraLambda(
  private val cameraState: MutableState<Camera?>,
  private val polygons: List<Polyline2>,
  private val padding: Padding2,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit {
    // Failures while fitting the camera are ignored.
    try {
       val cameraObject = AutoDataRepositoryCache.getCamera(cameraState)
       if (cameraObject != null) {
          // Only the first entry is used, and an empty list returns without moving.
          val polygon = polygons.firstOrNull()
          if (polygon != null) {
             // All points become a single contour, with each pair read as first and second
             // coordinate.
             val polygonGeometry = PolygonGeometry(
               listOf(polygon.points.map { GeoPoint(it.first, it.second) })
             )
             // The position is computed from a clone, and only move changes the live camera. Each
             // padding side is truncated by toInt and passed in the order start, top, end, bottom.
             val position = calcPosition(
                cameraObject.clone(),
                polygonGeometry,
                null,
                Padding(
                  padding.startDp.toInt(),
                  padding.topDp.toInt(),
                  padding.endDp.toInt(),
                  padding.bottomDp.toInt(),
                ),
             )
             cameraObject.move(position)
          }
          else return
       }
       else return
       return
    }
    catch (_: Throwable) {
       return
    }
  }
}
