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
    /**
     * Old markers leave the map first, then their ids leave the lookup, then new markers are added
     * under their ids.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        markers.forEach { marker ->
            marker.remove()
        }
        ids.forEach { id ->
            customMap.getMarkerMap().remove(id)
        }
        options.forEach { option ->
            val marker = customMap.getGoogleMap()?.addMarker(option.second) ?: return
            customMap.getMarkerMap()[option.first] = marker
        }
    }
}
