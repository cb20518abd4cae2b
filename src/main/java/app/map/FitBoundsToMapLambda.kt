/*
 * Moves a GoogleMap camera to fit the points of the first Polyline2. The map comes from
 * AutoDataRepositoryCache.getGoogleMap. A missing map, an empty list or a polyline with no points
 * leaves the camera unchanged.
 */
package app.map

import app.map.model.Padding
import app.map.model.Polyline2
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class FitBoundsToMapLambda(
  private val mapState: MutableState<GoogleMap?>,
  private val polylines: List<Polyline2>,
  private val padding: Padding,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit {
    val map = AutoDataRepositoryCache.getGoogleMap(mapState)
    if (map != null) {
       val polygon = polylines.firstOrNull()
       // The points check matters because LatLngBounds.Builder.build throws when nothing was
       // included.
       if (polygon != null && polygon.points.isNotEmpty()) {
          val boundsBuilder = LatLngBounds.Builder()
          polygon.points.forEach {
             boundsBuilder.include(LatLng(it.first, it.second))
          }
          // Only startDp is used, truncated by toInt (16.7 becomes 16), as the padding on every
          // side of the bounds.
          val paddingInt = padding.startDp.toInt()
          map.moveCamera(
            CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), paddingInt)
          )
       }
       else return
    }
    else return
  }
}
