/*
 * Suspend action that passes its Polyline2 list to setPolylines on the MapObjectManager2 that
 * AutoDataRepositoryCache.getGisMapState yields for the state.
 */
package app.map

import app.map.model.Polyline2
import app.map2.MapObjectManager2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class AddPolygonsLambda(
  private val polygons: List<Polyline2>,
  private val state: MutableState<MapObjectManager2?>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit {
    state.run {
       // A null lookup skips the call, so nothing is set.
       AutoDataRepositoryCache.getGisMapState(state)?.setPolylines(polygons)
       return
    }
  }
}
