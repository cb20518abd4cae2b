/*
 * Swaps polygons: the given polygons leave the map and the given ids leave customMap.polygonMap
 * before each option is drawn and stored under its id.
 */
package app.map3

import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import kotlinx.coroutines.CoroutineScope

class AddPolygonsCoroutine(
    private val polygons: List<Polygon>,
    private val ids: List<String>,
    private val options: List<Pair<String, PolygonOptions>>,
    private val customMap: CustomMapView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        polygons.forEach { polygon ->
            polygon.remove() // need to be removed from map
        }
        ids.forEach { id ->
            customMap.polygonMap.remove(id) // remove from map polygons
        }
        options.forEach { option ->
            val polygon = customMap.googleMap?.addPolygon(option.second) ?: return
            customMap.polygonMap[option.first] = polygon
        }
    }
}
