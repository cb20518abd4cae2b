/*
 * Removes every circle in customMap.circleMap from the map, then empties the map so no stale ids
 * remain.
 */
package app.map3

import kotlinx.coroutines.CoroutineScope

class ClearCirclesCoroutine(
    private val customMap: CustomMapView) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        customMap.circleMap.forEach { (_, circle) ->
            circle.remove()
        }
        customMap.circleMap.clear()
    }
}
