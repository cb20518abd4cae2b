/*
 * Swaps markers on the map: removes the given markers and drops the given ids from
 * customMap.markerMap, then adds each option and stores it under its id.
 */
package app.map3

import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.CoroutineScope

class AddMarkersCoroutine(
    private val markers: List<Marker>,
    private val ids: List<String>,
    private val options: List<Pair<String, MarkerOptions>>,
    private val customMap: CustomMapView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        markers.forEach { marker ->
            marker.remove()
        }
        ids.forEach { id ->
            customMap.markerMap.remove(id)
        }
        options.forEach { option ->
            val marker = customMap.googleMap?.addMarker(option.second) ?: return
            customMap.markerMap[option.first] = marker
        }
    }
}
