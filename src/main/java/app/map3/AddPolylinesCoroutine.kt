/*
 * Swaps polylines: the given polylines leave the map and the given ids leave customMap.polylineMap
 * before each option is drawn and stored under its id.
 */
package app.map3

import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.CoroutineScope

class AddPolylinesCoroutine(
    private val polylines: List<Polyline>,
    private val ids: List<String>,
    private val options: List<Pair<String, PolylineOptions>>,
    private val customMap: CustomMapView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        polylines.forEach { polyline ->
            polyline.remove() // need to be removed from map
        }
        ids.forEach { id ->
            customMap.polylineMap.remove(id) // remove from map polylines
        }
        options.forEach { option ->
            val polyline = customMap.googleMap?.addPolyline(option.second) ?: return
            customMap.polylineMap[option.first] = polyline
        }
    }
}
