/*
 * Swaps circles on the map: removes the given circles and drops the given ids from
 * customMap.circleMap, then draws each option and stores it under its id.
 */
package app.map3

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import kotlinx.coroutines.CoroutineScope

class AddCirclesCoroutine(
    private val circles: List<Circle>,
    private val ids: List<String>,
    private val options: List<Pair<String, CircleOptions>>,
    private val customMap: CustomMapView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        circles.forEach { circle ->
            circle.remove()
        }
        ids.forEach { id ->
            customMap.circleMap.remove(id)
        }
        options.forEach { option ->
            val circle = customMap.googleMap?.addCircle(option.second) ?: return
            customMap.circleMap[option.first] = circle
        }
    }
}
