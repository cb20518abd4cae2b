/*
 * Suspend action that wraps a non-null GoogleMap in GoogleMapHandle and passes it to onReady as a
 * MapLayerMarker. A null map does nothing.
 */
package app.map

import app.map.model.MapLayerMarker
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope

class GoogleMapReadyLambda(
  private val map: GoogleMap?,
  private val onReady: (MapLayerMarker) -> Unit,
) : suspend (CoroutineScope) -> Unit {

  class GoogleMapHandle(val map: GoogleMap) : MapLayerMarker

  override suspend fun invoke(scope: CoroutineScope): Unit {
    val unwrappedMap = map
    if (unwrappedMap != null) {
       onReady(GoogleMapHandle(unwrappedMap))
    }
    else return
  }
}
