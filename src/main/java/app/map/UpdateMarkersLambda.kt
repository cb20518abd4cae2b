/*
 * Suspend action that passes its MapMarker list to updateMarkers on the CustomMapView that
 * AutoDataRepositoryCache.getGoogleMapView yields for the state.
 */
package app.map

import app.map.model.MapMarker
import app.map3.CustomMapView
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class UpdateMarkersLambda(
  private val markers: List<MapMarker>,
  private val state: MutableState<CustomMapView?>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit {
    state.run {
       // A null lookup skips the call, so nothing changes.
       AutoDataRepositoryCache.getGoogleMapView(state)?.updateMarkers(markers)
       return
    }
  }
}
