/*
 * Builds the order detail map from the order's track. It always tries a start marker at the first
 * point, and when the statistics distance exceeds 100 it also adds an end marker at the last point
 * and a path through the track. Points lacking a coordinate never become markers and are left out
 * of the path.
 */
package app.order.mapper

import app.map.model.MapMarker
import app.map.model.Polyline2
import app.resources.ColorResources
import app.resources.DrawableResources
import ru.altavan.data_orders.api.entity.response.MapCoordinatesResponse
import ru.altavan.data_orders.api.entity.response.OrderResponse
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.MapState

class MapStateMapper {

    private companion object {

        /**
         * Fixed ids keep at most one path, one start marker and one end marker per state, and the
         * marker ids also serve as icon cache keys.
         */
        private const val PATH_ID = "pathId"
        private const val START_ID = "startId"
        private const val END_ID = "endId"
    }

    // конечный маркер и трек показываем только при дистанции больше 100
    fun toMapState(orderResponse: OrderResponse): MapState {
        val markers = mutableListOf<MapMarker>()
        val paths = mutableListOf<Polyline2>()
        // A null track acts as an empty one, giving no markers, though a path with no points is
        // still added when the distance exceeds 100.
        val listTrack = orderResponse.track.orEmpty()
        val firstTrack = listTrack.firstOrNull()
        if(firstTrack != null) {
            val marker = firstTrack.startMarker()
            marker ?.let { markers.add(it) }
        }

        // Missing statistics or distance count as 0.0. For example, 100.0 fails the strict check
        // and shows only the start marker, while 100.5 adds the rest.
        val distance = orderResponse.statistics?.distance ?: 0.0

        if (distance > 100.0) {
            val lastTrack = listTrack.lastOrNull()
            if (lastTrack != null) {
                // If the last point lacks either coordinate, only the end marker is dropped and
                // the path is still built.
                val marker = lastTrack.endMarker()
                marker?.let { markers.add(it) }
            }
            val polyLine = listTrack.buildPath()
            paths.add(polyLine)
        }
        return MapState(markers, paths)
    }

    private fun MapCoordinatesResponse.startMarker(): MapMarker? {
        val lat = latitude
        val lon = longitude
        return if (lat != null && lon != null) {
            MapMarker.Single(
                id = START_ID,
                lat = lat,
                lng = lon,
                icon = DrawableResources.mapStartMarker,
                cacheIconId = START_ID,
                zIndex = 1
            )
        } else null
    }

    private fun MapCoordinatesResponse.endMarker(): MapMarker? {
        val lat = latitude
        val lon = longitude
        return if (lat != null && lon != null) {
            MapMarker.Single(
                id = END_ID,
                lat = lat,
                lng = lon,
                icon = DrawableResources.mapEndMarker,
                cacheIconId = END_ID,
                zIndex = 1
            )
        } else null
    }

    private fun List<MapCoordinatesResponse>.buildPath(): Polyline2 {
        // Points missing either coordinate are skipped, so the line joins their neighbours
        // directly.
        val points = mapNotNull {
            val lat = it.latitude ?: return@mapNotNull null
            val lon = it.longitude ?: return@mapNotNull null
            lat to lon
        }
        return Polyline2(
            id = PATH_ID,
            points = points,
            color = ColorResources.routeTrack,
            width = 6f,
            alpha = 1f,
        )
    }
}
