/*
 * Resolves a tap on rendered map objects to a marker, polygon or polyline held by the manager and
 * fires the matching click callback. Only the first object that carries user data is examined, and
 * that data must be a String id ending in a kind suffix; anything else is ignored.
 */
package app.map2

import kotlinx.coroutines.CoroutineScope
import ru.alneria.sdk.map.RenderedObjectInfo

internal class MarkerClickJob(
    private val renderedObjects: List<RenderedObjectInfo>,
    private val manager: MapObjectManager2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val obj = renderedObjects.firstOrNull { it.item.item.userData != null } ?: return
        val itemId = obj.item.item.userData as? String ?: return

        // The user data holds the object id followed by a suffix naming its kind
        when {
            // Suffixes are tested in this order, and replace strips every occurrence, so
            // "a_marker" yields id "a"; an id with no match in the manager's list triggers no
            // callback.
            itemId.contains("_marker") -> {
                val markerId = itemId.replace("_marker", "")
                val marker = manager.markers.find { it.id == markerId }
                marker?.let { manager.onMarkerClicked.invoke(it) }
            }
            itemId.contains("_polygon") -> {
                val polygonId = itemId.replace("_polygon", "")
                val polygon = manager.polygons.find { it.id == polygonId }
                polygon?.let { manager.onPolygonClicked.invoke(it) }
            }
            itemId.contains("_polyline") -> {
                val polylineId = itemId.replace("_polyline", "")
                val polyline = manager.polylines.find { it.id == polylineId }
                polyline?.let { manager.onPolylineClicked.invoke(it) }
            }
        }
    }
}
