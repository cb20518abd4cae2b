/*
 * Removes every polygon in customMap.polygonMap from the map, then empties the map so no stale ids
 * remain.
 */
package app.map3

import kotlinx.coroutines.CoroutineScope

class ClearPolygonsCoroutine(
    private val customMap: CustomMapView) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        customMap.polygonMap.forEach { (_, polygon) ->
            polygon.remove()
        }
        customMap.polygonMap.clear()
    }
}
