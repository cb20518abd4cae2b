package app.map

import app.map.model.Polygon2
import app.map2.MapObjectManager2
import ff.P
import y0.s0_2

class AddPolylinesLambda(
  private val polylines: List<Polygon2>,
  private val state: s0_2<MapObjectManager2>,
) : suspend (P) -> Unit {
  override suspend fun invoke(scope: P): Unit {
    state.run {
       // When no state is resolved, these shapes are dropped without error.
       AutoDataRepositoryCache.getGisMapState(state)?.addPolygons(polylines)
       return
    }
  }
}
