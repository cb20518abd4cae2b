package app.map

import app.map.model.MapMarker
import app.map3.CustomMapView
import kotlinx.coroutines.CoroutineScope
import y0.s0_2

class UpdateMarkersLambda(
  private val markers: List<MapMarker>,
  private val state: s0_2<CustomMapView>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit {
    state.run {
       // When no view is resolved, the markers are dropped without error.
       AutoDataRepositoryCache.getGoogleMapView(state)?.updateMarkers(markers)
       return
    }
  }
}
