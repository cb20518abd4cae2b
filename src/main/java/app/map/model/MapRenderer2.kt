/*
 * Contract for a composable map view that draws markers, polygons, polylines and circles with a
 * chosen provider and padding, and reports camera moves and clicks through callbacks.
 */
package app.map.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface MapRenderer2 {
    @Composable
    fun render(
        modifier: Modifier,
        mapKey: String,
        isVisible: Boolean,
        provider: MapProvider,
        markers: List<MapMarker>,
        polygons: List<Polygon>,
        polylines: List<Polyline2>,
        circles: List<Circle>,
        padding: Padding,
        onPositionChanged: (position: OnMapPositionChangedCallback) -> Unit,
        onLayerMarkerClick: (index: MapLayerMarker) -> Unit,
        onMarkerClick: (marker: MapMarker) -> Unit,
        onPolygonClick: (polygonId: Polygon) -> Unit
    )
}
