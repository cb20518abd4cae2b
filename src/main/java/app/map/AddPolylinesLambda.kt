/*
 * Suspend action that passes its Polygon list to setPolygons on the MapObjectManager2 that
 * AutoDataRepositoryCache.getGisMapState yields for the state.
 */
package app.map

import app.map.model.Polygon
import app.map2.MapObjectManager2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class AddPolylinesLambda(
  private val polylines: List<Polygon>,
  private val state: MutableState<MapObjectManager2?>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit {
    state.run {
       // A null lookup skips the call, so nothing is set.
       AutoDataRepositoryCache.getGisMapState(state)?.setPolygons(polylines)
       return
    }
  }
}
