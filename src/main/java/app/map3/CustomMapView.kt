/*
 * Wraps a Google Maps MapView in a FrameLayout and keeps the map's native markers, circles,
 * polygons and polylines in step with lists of app model objects. createMapView builds the
 * MapView. The GoogleMap arrives later through a callback, and is then configured, given click and
 * camera listeners, and stored in googleMap. Each update method runs on the IO dispatcher under a
 * mutex for its kind and diffs the new list against the last applied one. It builds options for
 * new or changed items and hands removals and additions to a block run on the main thread.
 */
package app.map3

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.map.model.CameraPosition as CameraPosition2
import app.map.model.CameraPositionStore
import app.map.model.Circle as Circle2
import app.map.model.MapMarker
import app.map.model.OnMapPositionChangedCallback
import app.map.model.Polygon as Polygon2
import app.map.model.Polyline2
import app.map.model.PolylineType
import app.resources.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * id keys the camera position saved to and loaded from cameraPositionStore. googleRawMapStore
 * supplies the marker icon bitmaps. The callbacks report the MapView, the GoogleMap, camera moves
 * and clicks on model items.
 */
class CustomMapView(
    private val id: String,
    private val enabledUserLocation: Boolean,
    private val onMapViewReady: (MapView) -> Unit,
    private val onGoogleMapReady: (GoogleMap) -> Unit,
    private val onMapPositionChanged: (OnMapPositionChangedCallback) -> Unit,
    private val onPolygonClicked: (Polygon2) -> Unit,
    private val onMarkerClicked: (MapMarker) -> Unit,
    private val onPolylineClicked: (Polyline2) -> Unit,
    internal val googleRawMapStore: MarkerIconCache,
    private val cameraPositionStore: CameraPositionStore,
    context: Context
) : FrameLayout(context) {
    /**
     * Diffing and options building run here, off the main thread; only the blocks passed to
     * withContext(Dispatchers.Main, ...) touch the map.
     */
    private val dispatcher = Dispatchers.IO

    /**
     * Stays null until the getMapAsync callback in createMapView runs. It is assigned before the
     * map is configured.
     */
    internal var googleMap: GoogleMap? = null
    private var mapView: MapView? = null
    /**
     * These are the last fully applied model lists. They serve as the baseline for the next diff
     * and are read by the click listeners. Each is replaced only after its main-thread block has
     * returned.
     */
    internal var markers: List<MapMarker> = emptyList()
    internal var polygons: List<Polygon2> = emptyList()
    internal var polylines: List<Polyline2> = emptyList()
    internal var circles: List<Circle2> = emptyList()

    /**
     * The keys are model ids, and the values are the native objects currently drawn for them. The
     * update methods look up which native objects to remove here, and the polygon and polyline
     * click listeners match clicks through these maps.
     */
    internal val markerMap = HashMap<String, Marker>()
    internal var polygonMap = HashMap<String, Polygon>()
    internal var polylineMap = HashMap<String, Polyline>()
    internal var circleMap = HashMap<String, Circle>()

    /**
     * Each kind of overlay has its own mutex. Two updates of the same kind run one after another,
     * so the second diffs against the list the first stored. Updates of different kinds can
     * overlap.
     */
    internal val markerMutex = Mutex()
    internal val polygonMutex = Mutex()
    internal val polylineMutex = Mutex()
    internal val circleMutex = Mutex()

    /**
     * Two circles count as equal only if id, center, radius, colors, stroke width and alpha all
     * match. Any
     * difference in these fields makes the update remove the old circle and add the new one.
     */
    internal fun hasEquivalentCircle(list: List<Circle2>, circle: Circle2): Boolean {
        return list.any {
            it.id == circle.id &&
                    it.centerLat == circle.centerLat &&
                    it.centerLng == circle.centerLng &&
                    it.radiusInMeters == circle.radiusInMeters &&
                    it.fillColor == circle.fillColor &&
                    it.strokeColor == circle.strokeColor &&
                    it.strokeWidth == circle.strokeWidth &&
                    it.alpha == circle.alpha
        }
    }

    /**
     * A marker matches only on id, position and cacheIconId. A marker whose zIndex or anchor
     * differs but whose other fields are equal counts as unchanged and is left as drawn.
     */
    internal fun hasEquivalentMarker(
        list: List<MapMarker>,
        marker: MapMarker
    ): Boolean {
        return list.any {
            it.id == marker.id &&
                    it.lat == marker.lat &&
                    it.lng == marker.lng &&
                    it.cacheIconId == marker.cacheIconId
        }
    }

    /**
     * Polygons match on id, points, colors, alpha and border width.
     */
    internal fun hasEquivalentPolygon(list: List<Polygon2>, polygon: Polygon2): Boolean {
        return list.any {
            it.id == polygon.id &&
                    it.points == polygon.points &&
                    it.color == polygon.color &&
                    it.borderColor == polygon.borderColor &&
                    it.alpha == polygon.alpha &&
                    it.borderWidth == polygon.borderWidth
        }
    }

    /**
     * Polylines match on id, points, color, alpha and width.
     */
    internal fun hasEquivalentPolyline(list: List<Polyline2>, polyline: Polyline2): Boolean {
        return list.any {
            it.id == polyline.id &&
                    it.points == polyline.points &&
                    it.color == polyline.color &&
                    it.alpha == polyline.alpha &&
                    it.width == polyline.width
        }
    }

    internal fun buildPolylineOptions(
        points: List<LatLng>,
        polyline: Polyline2,
        color: Int
    ): PolylineOptions {
        // Both branches set the same points, width, color and clickability. DottedLine adds a
        // repeating pattern of one dash of lineLength then one gap of spaceLength, passed
        // unscaled. With lineLength 10 and spaceLength 5, the pattern is Dash(10), Gap(5).
        return when (val type = polyline.polylineType) {
            PolylineType.StraightLine -> {
                PolylineOptions()
                    .addAll(points)
                    .width(polyline.width)
                    .color(color)
                    .clickable(true)
            }

            is PolylineType.DottedLine -> {
                PolylineOptions()
                    .addAll(points)
                    .width(polyline.width)
                    .color(color)
                    .clickable(true)
                    .pattern(
                        listOf(
                            Dash(type.lineLength),
                            Gap(type.spaceLength)
                        )
                    )
            }
        }
    }

    /**
     * The listeners read the markers, polygons and polylines fields at click time. A click on an
     * object added before its list field is reassigned finds no model item and is ignored.
     */
    private fun setUpMapListeners(gMap: GoogleMap) {
        gMap.setOnMarkerClickListener {
            // Markers are created with their model id as title, so the title leads back to the
            // model item.
            markers.firstOrNull { item ->
                item.id == it.title
            }?.let { item ->
                onMarkerClicked(item)
            }

            // Returning true consumes the click, so the map's default marker handling (info window
            // and camera move) does not run.
            true
        }

        gMap.setOnPolygonClickListener {
            // The native Polygon's id is assigned by the map, not the model. The lookup maps each
            // model id through polygonMap and compares the native ids.
            polygons.firstOrNull { item ->
                polygonMap[item.id]?.id == it.id
            }?.let { item ->
                onPolygonClicked(item)
            }
        }

        gMap.setOnPolylineClickListener {
            polylines.firstOrNull { item ->
                polylineMap[item.id]?.id == it.id
            }?.let { item ->
                onPolylineClicked(item)
            }
        }

        // This runs each time the camera stops moving. It reports the position to the caller and
        // then saves it under this view's id, so the next configureMap can restore it.
        gMap.setOnCameraIdleListener {
            val projection = gMap.projection
            // The reported radius never goes below 500
            val visibleRadius = projection.getVisibleRadius().coerceAtLeast(500.0)

            onMapPositionChanged(
                OnMapPositionChangedCallback(
                    zoom = gMap.cameraPosition.zoom,
                    lat = gMap.cameraPosition.target.latitude,
                    lng = gMap.cameraPosition.target.longitude,
                    visibleRadiusInMeters = visibleRadius.toInt()
                )
            )
            // Bearing is widened to Double for the store. configureMap narrows it back to Float
            // when restoring.
            cameraPositionStore.saveCameraPosition(
                id,
                CameraPosition2(
                    latitude = gMap.cameraPosition.target.latitude,
                    longitude = gMap.cameraPosition.target.longitude,
                    zoom = gMap.cameraPosition.zoom,
                    tilt = gMap.cameraPosition.tilt,
                    bearing = gMap.cameraPosition.bearing.toDouble()
                )
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun configureMap(gMap: GoogleMap) {
        // The zoom is limited to the range 3 to 17.
        gMap.setMinZoomPreference(3f)
        gMap.setMaxZoomPreference(17f)
        gMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                context,
                R.raw.map_style
            )
        )
        // Both fine and coarse location must be granted. Otherwise the my-location layer stays
        // off, and the saved camera position is not restored either, since that restore is inside
        // this branch.
        if (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Even with both permissions granted, the blue location dot shows only when
            // enabledUserLocation is true. The built-in location button and compass are hidden in
            // all cases.
            gMap.isMyLocationEnabled = enabledUserLocation
            gMap.uiSettings.isMyLocationButtonEnabled = false
            gMap.uiSettings.isCompassEnabled = false

            // The saved position is applied with moveCamera, which jumps without animation. When
            // nothing is stored for this id, the camera stays where the map starts it.
            cameraPositionStore.loadCameraPosition(id)?.let { savedPosition ->
                gMap.moveCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            LatLng(savedPosition.latitude, savedPosition.longitude),
                            savedPosition.zoom.toFloat(),
                            savedPosition.tilt.toFloat(),
                            savedPosition.bearing.toFloat()
                        )
                    )
                )
            }
        }
    }

    /**
     * Each call builds a new MapView and adds it as a child. The MapView is handed to
     * onMapViewReady at once, before its GoogleMap exists.
     */
    fun createMapView() {
        MapView(context).apply {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // This callback runs later, after createMapView has returned. googleMap is set and
            // onGoogleMapReady is called before configureMap and the listeners, so that callback
            // sees an unconfigured map.
            getMapAsync { gMap ->
                googleMap = gMap
                onGoogleMapReady(gMap)

                configureMap(gMap)
                setUpMapListeners(gMap)
            }

            // The MapView is attached and stored before onMapViewReady, so the callback receives a
            // view that is already in the hierarchy.
            this@CustomMapView.addView(this)
            this@CustomMapView.mapView = this

            onMapViewReady(this)
        }
    }

    /**
     * The list is diffed against markers. Suppose the old list is [A at (1,1)] and the new one is
     * [A at (2,2), B]. A in the old list has no equivalent in the new, so A's id is queued for
     * removal. Both the moved A and B have no equivalent in the old list, so both are queued to be
     * added.
     */
    fun updateMarkers(markers: List<MapMarker>) {
        // When the view is not attached to a lifecycle owner, the update is dropped and nothing
        // changes. The coroutine is tied to the owner's lifecycle, so it is cancelled when that
        // lifecycle is destroyed.
        val owner = findViewTreeLifecycleOwner()
        if (owner != null) {
            val lifecycleScope = owner.lifecycleScope
            if (lifecycleScope != null) {
                lifecycleScope.launch(dispatcher) {
                    markerMutex.withLock {
                        // An empty list skips the diff. All markers are cleared in one main-thread
                        // block, then the baseline is emptied.
                        if (markers.isEmpty()) {
                            withContext(
                                Dispatchers.Main,
                                ClearMarkersCoroutine(this@CustomMapView)
                            )

                            this@CustomMapView.markers = emptyList()
                        } else {
                            // These are the ids of previously applied markers with no equal entry
                            // in the new list, both deleted and changed ones. Their native Marker
                            // objects are then picked from markerMap.
                            val removedMarkers = this@CustomMapView.markers.filterNot { marker ->
                                hasEquivalentMarker(markers, marker)
                            }.map { it.id }
                            val markersToRemove =
                                markerMap.filter(predicate = { it.key in removedMarkers })
                                    .values.toList()
                            // These are new-list markers with no equal entry in the old list. Each
                            // is paired with its id and options; the title carries the id for the
                            // click listener. The icon is fetched here on the IO thread.
                            val markersToAdd = markers.filterNot { marker ->
                                hasEquivalentMarker(this@CustomMapView.markers, marker)
                            }
                                .map { marker ->
                                    marker.id to MarkerOptions()
                                        .position(LatLng(marker.lat, marker.lng))
                                        .title(marker.id)
                                        .icon(
                                            googleRawMapStore.getIcon(
                                                this@CustomMapView.context,
                                                marker
                                            )
                                        )
                                        .zIndex(marker.zIndex.toFloat())
                                        .anchor(
                                            marker.anchor.x,
                                            marker.anchor.y
                                        )
                                }

                            // The native objects to remove, their ids and the new options are
                            // handed to a block that runs on the main thread. withContext suspends
                            // until that block returns, which happens while the mutex is still
                            // held.
                            withContext(
                                Dispatchers.Main,
                                AddMarkersCoroutine(
                                    markers = markersToRemove,
                                    ids = removedMarkers,
                                    options = markersToAdd,
                                    customMap = this@CustomMapView
                                )
                            )

                            // The baseline changes only after the map-side work has finished. If
                            // the coroutine is cancelled before this point, the previous list
                            // stays as the baseline.
                            this@CustomMapView.markers = markers
                        }
                    }
                }
            }
        }
    }

    /**
     * This follows the same flow as updateMarkers, using circleMutex, circleMap and
     * hasEquivalentCircle. The colors in each model circle are resource ids resolved through
     * context.getColor.
     */
    fun updateCircles(circles: List<Circle2>) {
        val owner = findViewTreeLifecycleOwner()
        if (owner != null) {
            val lifecycleScope = owner.lifecycleScope
            if (lifecycleScope != null) {
                lifecycleScope.launch(dispatcher) {
                    circleMutex.withLock {
                        if (circles.isEmpty()) {
                            withContext(
                                Dispatchers.Main,
                                ClearCirclesCoroutine(customMap = this@CustomMapView)
                            )

                            this@CustomMapView.circles = emptyList()
                        } else {
                            val removedCircles =
                                this@CustomMapView.circles.filterNot { circle ->
                                    hasEquivalentCircle(circles, circle)
                                }.map { it.id }

                            val circlesToRemove = circleMap.filter(predicate = { item ->
                                item.key in removedCircles
                            }).values.toList()

                            val circlesToAdd = circles.filterNot { circle ->
                                hasEquivalentCircle(this@CustomMapView.circles, circle)
                            }
                                .map { circle ->
                                    val color = context.getColor(circle.fillColor)
                                    // alpha is scaled to 0..255 and truncated. An alpha of 0.5
                                    // gives about 127.5, so opacity is 127.
                                    val opacity = (circle.alpha * 100 * 2.55f).toInt()
                                    // The resolved fill color is split into its red, green and
                                    // blue bytes and rebuilt with opacity as its alpha, so any
                                    // alpha in the resource color is replaced.
                                    val colorIntWithAlpha = Color(
                                        color shr 16 and 0xff,
                                        color shr 8 and 0xff,
                                        color and 0xff,
                                        opacity
                                    ).toArgb()
                                    val strokeColor = context.getColor(circle.strokeColor)

                                    // The model stroke width is tripled here. A strokeWidth of 2
                                    // is drawn as 6.
                                    val polylineOptions = CircleOptions()
                                        .center(LatLng(circle.centerLat, circle.centerLng))
                                        .strokeWidth(circle.strokeWidth * 3)
                                        .strokeColor(strokeColor)
                                        .fillColor(colorIntWithAlpha)
                                        .radius(circle.radiusInMeters.toDouble())

                                    when (val type = circle.polylineType) {
                                        PolylineType.StraightLine -> Unit

                                        is PolylineType.DottedLine -> {
                                            // Dash and gap lengths are multiplied by 4 for
                                            // circles, and the pattern starts with the gap.
                                            // lineLength 3 and spaceLength 2 give Gap(8),
                                            // Dash(12).
                                            val dash = type.lineLength * 4
                                            val dot = type.spaceLength * 4

                                            polylineOptions.strokePattern(
                                                listOf(
                                                    Gap(dot),
                                                    Dash(dash)
                                                )
                                            )
                                        }
                                    }

                                    circle.id to polylineOptions
                                }

                            withContext(
                                Dispatchers.Main,
                                AddCirclesCoroutine(
                                    circles = circlesToRemove,
                                    ids = removedCircles,
                                    options = circlesToAdd,
                                    customMap = this@CustomMapView
                                )
                            )

                            this@CustomMapView.circles = circles
                        }
                    }
                }
            }
        }
    }

    /**
     * This follows the same flow as updateMarkers, using polygonMutex, polygonMap and
     * hasEquivalentPolygon.
     */
    fun updatePolygons(polygons: List<Polygon2>) {
        val owner = findViewTreeLifecycleOwner()
        if (owner != null) {
            val lifecycleScope = owner.lifecycleScope
            if (lifecycleScope != null) {
                lifecycleScope.launch(dispatcher) {
                    polygonMutex.withLock {
                        if (polygons.isEmpty()) {
                            withContext(
                                Dispatchers.Main,
                                ClearPolygonsCoroutine(customMap = this@CustomMapView)
                            )

                            this@CustomMapView.polygons = emptyList()
                        } else {
                            val removedPolygons =
                                this@CustomMapView.polygons.filterNot { polygon ->
                                    hasEquivalentPolygon(polygons, polygon)
                                }.map { it.id }

                            val polygonsToRemove =
                                polygonMap.filter(predicate = { it.key in removedPolygons })
                                    .values.toList()

                            // Each point pair is read as first = latitude, second = longitude. The
                            // fill color's alpha is replaced through setAlphaComponent with the
                            // same 0..255 scaling as circles. The polygon is made clickable so the
                            // polygon click listener can fire.
                            val polygonsToAdd = polygons.filterNot { polygon ->
                                hasEquivalentPolygon(this@CustomMapView.polygons, polygon)
                            }
                                .map { polygon ->
                                    val polygonOptions: PolygonOptions =
                                        PolygonOptions().addAll(
                                            polygon.points.map { coordinate ->
                                                LatLng(
                                                    coordinate.first,
                                                    coordinate.second
                                                )
                                            }
                                        )
                                            .strokeColor(context.getColor(polygon.borderColor))
                                            .strokeWidth(polygon.borderWidth)
                                            .fillColor(
                                                ColorUtils.setAlphaComponent(
                                                    context.getColor(
                                                        polygon.color
                                                    ),
                                                    (polygon.alpha * 100 * 2.55f).toInt()
                                                )
                                            )
                                            .clickable(true)

                                    polygon.id to polygonOptions
                                }

                            withContext(
                                Dispatchers.Main,
                                AddPolygonsCoroutine(
                                    polygons = polygonsToRemove,
                                    ids = removedPolygons,
                                    options = polygonsToAdd,
                                    customMap = this@CustomMapView
                                )
                            )

                            this@CustomMapView.polygons = polygons
                        }
                    }
                }
            }
        }
    }

    /**
     * This follows the same flow as updateMarkers, using polylineMutex, polylineMap and
     * hasEquivalentPolyline. The shape and pattern come from buildPolylineOptions.
     */
    fun updatePolylines(polylines: List<Polyline2>) {
        val owner = findViewTreeLifecycleOwner()
        if (owner != null) {
            val lifecycleScope = owner.lifecycleScope
            if (lifecycleScope != null) {
                lifecycleScope.launch(dispatcher) {
                    polylineMutex.withLock {
                        if (polylines.isEmpty()) {
                            withContext(
                                Dispatchers.Main,
                                ClearPolylinesCoroutine(customMap = this@CustomMapView)
                            )

                            this@CustomMapView.polylines = emptyList()
                        } else {
                            val removedPolylines =
                                this@CustomMapView.polylines.filterNot { polyline ->
                                    hasEquivalentPolyline(polylines, polyline)
                                }.map { it.id }
                            val polylinesToRemove = polylineMap.filter { it.key in removedPolylines }
                                .values
                                .toList()

                            val polylinesToAdd = polylines.filterNot { polyline ->
                                hasEquivalentPolyline(this@CustomMapView.polylines, polyline)
                            }
                                .map { polyline ->
                                    val points = polyline.points.map { coordinate ->
                                        LatLng(coordinate.first, coordinate.second)
                                    }

                                    // polyline.color is a resource id and is resolved to an ARGB
                                    // int before it reaches buildPolylineOptions. Its alpha field
                                    // is compared by hasEquivalentPolyline but is not applied to
                                    // the color here.
                                    val color = context.getColor(polyline.color)

                                    val polylineOptions = buildPolylineOptions(
                                        points = points,
                                        polyline = polyline,
                                        color = color
                                    )

                                    polyline.id to polylineOptions
                                }

                            withContext(
                                Dispatchers.Main,
                                AddPolylinesCoroutine(
                                    polylines = polylinesToRemove,
                                    ids = removedPolylines,
                                    options = polylinesToAdd,
                                    customMap = this@CustomMapView
                                )
                            )

                            this@CustomMapView.polylines = polylines
                        }
                    }
                }
            }
        }
    }

    private companion object
}
