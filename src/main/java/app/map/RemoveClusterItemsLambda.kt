/*
 * Suspend action that passes its Circle list to updateCircles on the CustomMapView that
 * AutoDataRepositoryCache.getGoogleMapView yields for the state.
 */
package app.map

import app.map.model.Circle
import app.map3.CustomMapView
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class RemoveClusterItemsLambda(
  private val items: List<Circle>,
  private val state: MutableState<CustomMapView?>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit {
    state.run {
       // A null lookup skips the call.
       AutoDataRepositoryCache.getGoogleMapView(state)?.updateCircles(items)
       return
    }
  }
}
