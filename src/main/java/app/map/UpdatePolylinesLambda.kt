/*
 * Suspend action that passes its Polygon list to updatePolygons on the CustomMapView that
 * AutoDataRepositoryCache.getGoogleMapView yields for the state.
 */
package app.map

import app.map.model.Polygon
import app.map3.CustomMapView
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class UpdatePolylinesLambda(
  private val polygons: List<Polygon>,
  private val state: MutableState<CustomMapView?>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit {
    state.run {
       // A null lookup skips the call, so nothing changes.
       AutoDataRepositoryCache.getGoogleMapView(state)?.updatePolygons(polygons)
       return
    }
  }
}
