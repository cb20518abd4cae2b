package app.map

import app.map.model.MapMarker
import app.map2.MapObjectManager2
import ff.P
import y0.s0_2

class AddMarkersLambda(
  private val markers: List<MapMarker>,
  private val state: s0_2<MapObjectManager2>,
) : suspend (P) -> Unit {
  override suspend fun invoke(scope: P): Unit {
    state.run {
       // When no state is resolved, the markers are dropped without error.
       AutoDataRepositoryCache.getGisMapState(state)?.addMarkers(markers)
       return
    }
  }
}
