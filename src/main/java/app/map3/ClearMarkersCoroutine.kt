/*
 * Removes every marker in customMap.markerMap from the map, then empties the map so no stale ids
 * remain.
 */
package app.map3

import kotlinx.coroutines.CoroutineScope

class ClearMarkersCoroutine(
    private val customMap: CustomMapView) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        customMap.markerMap.forEach { (_, marker) ->
            marker.remove()
        }
        customMap.markerMap.clear()
    }
}
