/*
 * Removes every polyline in customMap.polylineMap from the map, then empties the map so no stale
 * ids remain.
 */
package app.map3

import kotlinx.coroutines.CoroutineScope

class ClearPolylinesCoroutine(
    private val customMap: CustomMapView) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        customMap.polylineMap.forEach { (_, polyline) ->
            polyline.remove()
        }
        customMap.polylineMap.clear()
    }
}
