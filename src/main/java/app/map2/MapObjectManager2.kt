/*
 * Hosts a map view inside a FrameLayout and keeps the SDK's map objects in step with lists of
 * markers, polygons, polylines and circles passed in from outside. initMapView must run first. It
 * builds the view from a stored camera position, and once the map arrives it creates the object
 * manager, subscribes to camera moves and sets gesture and zoom limits; until then every setter
 * does nothing. Each setter compares the new list with the last one on a few fields, removes and
 * adds map objects in one batch, and keeps an id-to-object map so it can remove them later. Camera
 * moves and taps go to CameraPositionJob and MarkerClickJob on the view's lifecycle scope, and
 * handleCameraChange reports and saves new positions.
 */
package app.map2

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.map.model.CameraPosition as CameraPosition2
import app.map.model.CameraPositionStore
import app.map.model.Circle as Circle2
import app.map.model.ContextProvider
import app.map.model.MapMarker
import app.map.model.OnMapPositionChangedCallback
import app.map.model.Polygon as Polygon2
import app.map.model.Polyline2
import app.map.model.PolylineType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.alneria.sdk.Duration
import ru.alneria.sdk.File
import ru.alneria.sdk.Meter
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.map.Anchor
import ru.alneria.sdk.map.BearingSource
import ru.alneria.sdk.map.Camera
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraZoomRestrictions
import ru.alneria.sdk.map.Circle
import ru.alneria.sdk.map.CircleOptions
import ru.alneria.sdk.map.Color
import ru.alneria.sdk.map.DashedPolylineOptions
import ru.alneria.sdk.map.DashedStrokeCircleOptions
import ru.alneria.sdk.map.Gesture
import ru.alneria.sdk.map.GestureManager
import ru.alneria.sdk.map.LogicalPixel
import ru.alneria.sdk.map.lpx
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.MapOptions
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.MyLocationControllerSettings
import ru.alneria.sdk.map.MyLocationMapObjectMarkerType
import ru.alneria.sdk.map.MyLocationMapObjectSource
import ru.alneria.sdk.map.Polygon
import ru.alneria.sdk.map.PolygonOptions
import ru.alneria.sdk.map.Polyline
import ru.alneria.sdk.map.PolylineOptions
import ru.alneria.sdk.map.ScreenPoint
import ru.alneria.sdk.map.Tilt
import ru.alneria.sdk.map.TouchEventsObserver
import ru.alneria.sdk.map.ZIndex
import ru.alneria.sdk.map.Zoom
import util.AutoCloseables

/**
 * Implements TouchEventsObserver so the inner MapView can send taps here; initMapView registers
 * this instance with the view.
 */
@SuppressLint("ViewConstructor")
class MapObjectManager2(
    id: String,
    enabledUserLocation : Boolean,
    onCameraReady: (Camera) -> Unit,
    onMapPositionChanged: (OnMapPositionChangedCallback) -> Unit,
    onPolygonClicked: (Polygon2) -> Unit,
    onMarkerClicked: (MapMarker) -> Unit,
    onPolylineClicked: (Polyline2)-> Unit,
    cameraPositionStore: CameraPositionStore,
    gisSdkProvider: ContextProvider,
    gisRawMapStore: MarkerImageCache,
    context: Context
): FrameLayout(context), TouchEventsObserver {
    private companion object

    /**
     * Key under which getMapStyle loads the camera position and handleCameraChange saves it.
     */
    private val mapId = id
    /**
     * Both stay null until the getMapAsync callback in initMapView runs; while mapObjectManager is
     * null the set methods return without changing anything.
     */
    private var map: Map? = null
    private var mapObjectManager: MapObjectManager? = null
    /**
     * At most one live subscription: it is closed before each resubscribe and on detach.
     */
    private var cameraSubscription: AutoCloseable? = null
    /**
     * Job for the most recent camera position; each new position cancels the one before.
     */
    private var cameraJob: Job? = null
    /**
     * Last position passed to onMapPositionChanged. handleCameraChange skips a position whose
     * latitude, longitude and zoom all equal these values.
     */
    private var lastLatitude = 0.0
    private var lastLongitude = 0.0
    private var lastZoom = 0f
    private val enableUserLocation = enabledUserLocation
    private val onCameraReady = onCameraReady
    private val onMapPositionChanged = onMapPositionChanged
    internal val onPolygonClicked = onPolygonClicked
    internal val onMarkerClicked = onMarkerClicked
    internal val onPolylineClicked = onPolylineClicked
    private val cameraPositionStore = cameraPositionStore
    private val gisSdkProvider = gisSdkProvider
    private val gisRawMapStore = gisRawMapStore
    /**
     * A dispatcher rather than a scope: it is passed as the context of launch so that camera jobs
     * run on the main thread.
     */
    private val coroutineScope = Dispatchers.Main

    /**
     * Last lists applied by the setters. Each setter compares its input with these to find what to
     * remove and what to add.
     */
    internal var markers: List<MapMarker> = emptyList()
    internal var polygons: List<Polygon2> = emptyList()
    internal var polylines: List<Polyline2> = emptyList()
    private var circles: List<Circle2> = emptyList()

    /**
     * Drawn SDK objects keyed by model id, so a setter can find the object to take off the map
     * when a model leaves the list or changes.
     */
    private val markerObjects: HashMap<String, Marker> = HashMap()
    private val polygonObjects: HashMap<String, Polygon> = HashMap()
    private val polylineObjects: HashMap<String, Polyline> = HashMap()
    private val circleObjects: HashMap<String, Circle> = HashMap()

    /**
     * Builds the MapView options: the style asset, plus the camera position last saved for mapId;
     * with no saved position the option is left unset.
     */
    private fun getMapStyle(): MapOptions {
        val mapOptions = MapOptions()
        mapOptions.styleFile = File.fromAsset(gisSdkProvider.context, "gisMapStyle.2gis")
        val mapStorePosition = cameraPositionStore.loadCameraPosition(mapId)
        if (mapStorePosition != null) {
            mapOptions.position = CameraPosition(
                point = GeoPoint(mapStorePosition.latitude, mapStorePosition.longitude),
                zoom = Zoom(mapStorePosition.zoom),
                tilt = Tilt(mapStorePosition.tilt),
                bearing = Bearing(mapStorePosition.bearing)
            )
        }
        return mapOptions
    }

    /**
     * Linear search that counts a circle as present when its id, alpha, stroke width and centre
     * all match. Radius, colours and line type are not compared, so a change to only those is not
     * picked up by setCircles and the drawn circle stays as it was.
     */
    private fun containsCircle(
        list: List<Circle2>,
        circle: Circle2
    ): Boolean {
        for (element in list) {
            if ((element.id == circle.id) &&
                (element.alpha == circle.alpha) &&
                (element.strokeWidth == circle.strokeWidth) &&
                (element.centerLat == circle.centerLat) &&
                (element.centerLng == circle.centerLng))
                return true
        }
        return false
    }

    /**
     * Matches on id, latitude, longitude and cacheIconId; anchor and zIndex are not compared, so a
     * change to only those does not redraw the marker.
     */
    private fun containsMarker(
        list: List<MapMarker>,
        marker: MapMarker
    ): Boolean {
        for (element in list) {
            if ((element.id == marker.id) &&
                (element.lat == marker.lat) &&
                (element.lng== marker.lng) &&
                (element.cacheIconId == marker.cacheIconId))
                return true
        }
        return false
    }
    /**
     * Matches on id, alpha and border width only. Points and colours are not compared, so a
     * polygon whose shape changes under the same id keeps its old drawing.
     */
    private fun containsPolygon(
        list: List<Polygon2>,
        polygon: Polygon2
    ): Boolean {
        for (element in list) {
            if ((element.id == polygon.id) &&
                (element.alpha == polygon.alpha) &&
                (element.borderWidth == polygon.borderWidth))
                return true
        }
        return false
    }
    /**
     * Matches on id, alpha and width only; points, colour and line type are not compared.
     */
    private fun containsPolyline(
        list: List<Polyline2>,
        polyline: Polyline2
    ): Boolean {
        for (element in list) {
            if ((element.id == polyline.id) &&
                (element.alpha == polyline.alpha) &&
                (element.width == polyline.width))
                return true
        }
        return false
    }

    /**
     * color is an ARGB int. Shifts and masks take its red, green and blue bytes, so 0xFF336699
     * gives 0x33, 0x66 and 0x99, and its alpha byte is dropped. Alpha comes from polyline.alpha
     * instead: 0.5 gives 0.5*100*2.55 = 127.5, which truncates to 127.
     */
    private fun createPolylineOptions(
        points: List<GeoPoint>,
        polyline: Polyline2,
        color: Int
    ): PolylineOptions {

        val polylineOptions = when (polyline.polylineType) {
            is PolylineType.DottedLine -> {
                // Dash length and gap length, both in logical pixels.
                val pixelsPiece = LogicalPixel(polyline.polylineType.lineLength)
                val pixelsGap = LogicalPixel(polyline.polylineType.spaceLength)
                val dashedOptions = DashedPolylineOptions(pixelsPiece, pixelsGap)

                // Both branches tag the object with its id plus "_polyline"; only this branch adds
                // the dash pattern.
                PolylineOptions(
                    points = points,
                    width = LogicalPixel(polyline.width),
                    color = Color(
                        red = (color shr 16) and 0xFF,
                        green = (color shr 8) and 0xFF,
                        blue = color and 0xFF,
                        alpha = (polyline.alpha * 100 * 2.55f).toInt()
                    ),
                    dashedPolylineOptions = dashedOptions,
                    userData = polyline.id + "_polyline",
                )
            }
            is PolylineType.StraightLine -> {
                PolylineOptions(
                    points = points,
                    width = LogicalPixel(polyline.width),
                    color = Color(
                        red = (color shr 16) and 0xFF,
                        green = (color shr 8) and 0xFF,
                        blue = color and 0xFF,
                        alpha = (polyline.alpha * 100 * 2.55f).toInt()
                    ),
                    userData = polyline.id + "_polyline",
                )
            }
        }

        return polylineOptions
    }

    /**
     * Connects to the camera position channel of the given map, closing any earlier subscription
     * first so two channels never launch jobs at once.
     */
    private fun subscribeCameraPosition(map: Map) {
        cameraSubscription?.let { AutoCloseables.close(it) }
        // Each position cancels the job still running for the previous one and starts a new job.
        // Cancellation is cooperative, so only a job that suspends is stopped early.
        cameraSubscription = map.camera.positionChannel.connect { cameraPosition ->
            cameraJob?.cancel()
            // If the view has no lifecycle owner yet, no job is launched and cameraJob becomes
            // null.
            cameraJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch(coroutineScope) {
                CameraPositionJob(
                    map = map,
                    position = cameraPosition,
                    manager = this@MapObjectManager2
                ).invoke(this)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribes again after a detach has closed the subscription. Before the map is ready
        // nothing happens here, and initMapView subscribes on its own.
        map?.let { subscribeCameraPosition(it) }
    }

    override fun onDetachedFromWindow() {
        // Closes the subscription before cancelling the job, so the channel cannot launch a new
        // job after the cancel.
        cameraSubscription?.let { AutoCloseables.close(it) }
        cameraSubscription = null
        cameraJob?.cancel()
        cameraJob = null
        super.onDetachedFromWindow()
    }

    private fun configureGestures(gestureManager: GestureManager?) {
        // initMapView runs after this and sets the limits to 3 to 17, so the maximum of 19 set
        // here does not take effect.
        map?.camera?.zoomRestrictions = CameraZoomRestrictions(Zoom(3f), Zoom(19f))

// Отключаем наклон
        gestureManager?.disableGesture(Gesture.TILT)
    }

    /**
     * Called only when enableUserLocation was true at construction; it adds the source that draws
     * the user's location as an SVG icon.
     */
    private fun addMyLocationSource(map: Map) {
        map.addSource(
            MyLocationMapObjectSource(
                gisSdkProvider.context,
                MyLocationControllerSettings(
                    BearingSource.AUTO,
                    Duration.ZERO,
                    Meter(10f),
                ),
                MyLocationMapObjectMarkerType.SVG_ICON,
            )
        )
    }

    /**
     * Turns a camera position into an onMapPositionChanged report and a saved position, skipping
     * positions that are not loaded and repeats of the last one.
     */
    internal fun handleCameraChange(camera: Camera, cameraPosition: CameraPosition) {
        val zoom = cameraPosition.zoom.value
        val latitude = cameraPosition.point.latitude.value
        val longitude = cameraPosition.point.longitude.value
        // A coordinate of exactly 0.0 counts as not loaded, so positions on the equator or the
        // prime meridian are never reported or saved.
        val isLatLongLoaded = !(latitude == 0.0 || longitude == 0.0)
        // Despite its name, isChanged is true when the position equals the last reported one. Tilt
        // and bearing are not compared, so tilting or turning the map alone reports nothing.
        val isChanged =
            latitude == lastLatitude && longitude == lastLongitude && zoom == lastZoom
        if (isLatLongLoaded && !isChanged) {
            val mapBound = camera.getVisibleBounds()
            // The radius has a floor of 500 metres: a visible radius of 320.4 is reported as 500,
            // and one of 1234.7 as 1234 after toInt truncates it.
            val mapVisibleRadius = if (mapBound.getVisibleRadius() < 500.0) {
                500.0
            } else {
                mapBound.getVisibleRadius()
            }
            onMapPositionChanged.invoke(OnMapPositionChangedCallback(
                zoom = zoom,
                lat = latitude,
                lng = longitude,
                visibleRadiusInMeters = mapVisibleRadius.toInt()
            ))
            // These are updated only on a report, so the next identical position is ignored.
            lastLatitude = latitude
            lastLongitude = longitude
            lastZoom = zoom
            // Saved under mapId, so the next initMapView starts from this view through
            // getMapStyle.
            cameraPositionStore.saveCameraPosition(
                key = mapId,
                cameraPosition = CameraPosition2(cameraPosition.point.latitude.value,cameraPosition.point.longitude.value, cameraPosition.zoom.value, cameraPosition.tilt.value, cameraPosition.bearing.value),
            )
        }
    }

    /**
     * Asks the map for the objects drawn at the tapped point. When the result arrives, they go to
     * MarkerClickJob on the view's lifecycle scope. Nothing happens before the map is ready or
     * when there is no lifecycle owner.
     */
    override fun onTap(point: ScreenPoint) {
        map?.let {
            it.getRenderedObjects(point)?.onResult { renderedObjects ->
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    MarkerClickJob(
                        renderedObjects = renderedObjects,
                        manager = this@MapObjectManager2
                    ).invoke(this)
                }
            }
        }
    }

    fun setCircles(circles: List<Circle2>) {
        // Before the map is ready the call is dropped and this.circles keeps its old value, so
        // circles set earlier have to be passed again after initMapView.
        mapObjectManager?.let {

            //если стейт обнулился
            if (circles.isEmpty()) {
                // An empty list removes every drawn circle and resets both the object map and the
                // last list.
                mapObjectManager?.removeObjects(circleObjects.map { (_, circleObject) -> circleObject})
                this.circleObjects.clear()
                this.circles = emptyList()
                return
            }

            //находим что удалить
            val objectsToRemove = this.circles.filter { !containsCircle(
                list = circles,
                circle = it
            ) }.map { it.id }

            // These are the drawn objects for the ids of old circles that no longer match anything
            // in the new list. A circle whose compared fields changed appears both here and in
            // objectsToAdd.
            val objectsToEdit = circleObjects.filterKeys { objectsToRemove.contains(it) }.toList()
                .map { it.second }

            //находим что добавить
            val objectsToAdd = circles.filter { !containsCircle(
                list = this.circles,
                circle = it
            ) }.map {
                // The colour resources resolve to ARGB ints. The fill takes its alpha from
                // it.alpha, scaled as in createPolylineOptions, while the stroke colour is passed
                // without an alpha.
                val fillColor = context.getColor(it.fillColor)
                val borderColor = context.getColor(it.strokeColor)
                when (it.polylineType) {
                    is PolylineType.DottedLine -> {
                        val pixelsPiece = LogicalPixel(it.polylineType.lineLength)
                        val pixelsGap = LogicalPixel(it.polylineType.spaceLength)
                        val dashedOptions = DashedStrokeCircleOptions(pixelsPiece, pixelsGap)

                        // Paired with its id so that circleObjects can be updated after the batch
                        // call.
                        it.id to Circle(
                            CircleOptions(
                                GeoPoint(it.centerLat, it.centerLng),
                                Meter(it.radiusInMeters.toFloat()),
                                Color(
                                    red = (fillColor shr 16) and 0xFF,
                                    green = (fillColor shr 8) and 0xFF,
                                    blue = fillColor and 0xFF,
                                    alpha = (it.alpha * 100 * 2.55f).toInt()
                                ),
                                LogicalPixel(it.strokeWidth),
                                Color(
                                    red = (borderColor shr 16) and 0xFF,
                                    green = (borderColor shr 8) and 0xFF,
                                    blue = borderColor and 0xFF,
                                ),
                                dashedOptions,
                                userData = it.id + "_circle"
                            )
                        )
                    }
                    PolylineType.StraightLine -> {
                        it.id to Circle(
                            CircleOptions(
                                GeoPoint(it.centerLat, it.centerLng),
                                Meter(it.radiusInMeters.toFloat()),
                                Color(
                                    red = (fillColor shr 16) and 0xFF,
                                    green = (fillColor shr 8) and 0xFF,
                                    blue = fillColor and 0xFF,
                                    alpha = (it.alpha * 100 * 2.55f).toInt()
                                ),
                                LogicalPixel(it.strokeWidth),
                                Color(
                                    red = (borderColor shr 16) and 0xFF,
                                    green = (borderColor shr 8) and 0xFF,
                                    blue = borderColor and 0xFF,
                                ),
                                userData = it.id + "_circle"
                            )
                        )
                    }
                }
            }

            val objectsToDelete = objectsToEdit
            val objectsToInsert = objectsToAdd.map { it.second }

            mapObjectManager?.let {
                // A single call takes the old objects off the map and adds the new ones.
                it.removeAndAddObjects(
                    objectsToDelete,
                    objectsToInsert
                )
            }
            this.circles = circles

            // The removals must run before the inserts. For example, with old [c1 at alpha 0.3]
            // and new [c1 at alpha 0.6], c1 is in both sets: its old Circle leaves the map, the
            // key is dropped, and then it is set to the new Circle.
            objectsToRemove.forEach { this.circleObjects.remove(it) }
            // When two inputs share an id, both are drawn but only the later object is kept under
            // that id.
            objectsToAdd.forEach { this.circleObjects[it.first] = it.second }
        }
    }

    /**
     * Builds the MapView, asks for the map, registers for taps and the lifecycle, and adds the
     * view. The setters and camera tracking start only once the map callback has run.
     */
    fun initMapView() {
        val mapView = MapView(context, getMapStyle())
        // Steps inside the callback run in this order: store the map and create the object
        // manager, subscribe to the camera, set gestures, hand the camera to onCameraReady, then
        // add the location source.
        mapView.getMapAsync { map ->
            this.map = map
            mapObjectManager = MapObjectManager(map)
            subscribeCameraPosition(map)
            configureGestures(mapView.gestureManager)
            onCameraReady.invoke(map.camera)
            if (enableUserLocation) {
                addMyLocationSource(map)
            }
            // Replaces the limits set in configureGestures, so the zoom range in use is 3 to 17.
            this.map?.camera?.zoomRestrictions = CameraZoomRestrictions(Zoom(3.0f), Zoom(17f))
        }
        // Sends taps on the map to onTap.
        mapView.setTouchEventsObserver(this)
        // The MapView follows the lifecycle of the view tree's owner; if no owner is found at this
        // point, no observer is added.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(mapView)
        addView(mapView)
    }

    /**
     * Uses the same diff as setCircles, matching markers on id, position and cacheIconId; the
     * worked example in setCircles applies here too.
     */
    fun setMarkers(markers: List<MapMarker>)   {
        mapObjectManager?.let {

            //если стейт обнулился
            if (markers.isEmpty()) {
                // An empty list removes every drawn marker and resets both the object map and the
                // last list.
                mapObjectManager?.removeObjects(markerObjects.map { (_, markerObject) -> markerObject })
                this.markerObjects.clear()
                this.markers = emptyList()
                return
            }

            //находим что удалить
            val objectsToRemove = this.markers.filter { !containsMarker(
                list = markers,
                marker = it
            ) }.map { it.id }

            val objectsToEdit = markerObjects.filterKeys { objectsToRemove.contains(it) }.toList()
                .map { it.second }

            //находим что добавить
            val objectsToAdd = markers.filter { !containsMarker(
                list = this.markers,
                marker = it
            ) }.map {
                // Only new or changed markers get an icon from gisRawMapStore; unchanged ones keep
                // the object they already have. Markers appear without animation and are tagged
                // with their id plus "_marker".
                it.id to Marker(
                    MarkerOptions(
                        position = GeoPointWithElevation(latitude = it.lat, longitude = it.lng),
                        icon = gisRawMapStore.getMarkerImage(context,it),
                        anchor = Anchor(it.anchor.x, it.anchor.y),
                        zIndex = ZIndex(it.zIndex),
                        userData = it.id + "_marker",
                        animatedAppearance = false
                    )
                )
            }

            val objectsToDelete = objectsToEdit
            val objectsToInsert = objectsToAdd.map { it.second }

            mapObjectManager?.let {
                it.removeAndAddObjects(
                    objectsToDelete,
                    objectsToInsert
                )
            }
            // Stored after the batch call, so the next call compares against this list.
            this.markers = markers

            // Removal runs before insertion so that a changed marker's id ends up pointing to the
            // new object.
            objectsToRemove.forEach { this.markerObjects.remove(it) }
            objectsToAdd.forEach { this.markerObjects[it.first] = it.second }
        }
    }

    /**
     * Uses the same diff as setCircles, matching polygons on id, alpha and border width.
     */
    fun setPolygons(polygons: List<Polygon2>) {
        mapObjectManager?.let {

            //если стейт обнулился
            if (polygons.isEmpty()) {
                // An empty list removes every drawn polygon and clears the state.
                mapObjectManager?.removeObjects(polygonObjects.map { (_, polygonObject) -> polygonObject})
                this.polygonObjects.clear()
                this.polygons = emptyList()
                return
            }

            //находим что удалить
            val objectsToRemove = this.polygons.filter { !containsPolygon(
                list = polygons,
                polygon = it
            ) }.map { it.id }

            val objectsToEdit = polygonObjects.filterKeys { objectsToRemove.contains(it) }.toList()
                .map { it.second }

// находим что добавить
            val objectsToAdd = polygons.filter { !containsPolygon(
                list = this.polygons,
                polygon = it
            ) }.map {
                // The options take a list of point lists; one list is built here from it.points,
                // with first as latitude and second as longitude.
                val points: List<List<GeoPoint>> = listOf(
                    it.points.map { point -> GeoPoint(point.first, point.second) }
                )

                val fillColor = context.getColor(it.color)
                val borderColor = context.getColor(it.borderColor)

                // The fill alpha comes from it.alpha, scaled as in createPolylineOptions. The
                // border uses the lpx width extension and a colour given without an alpha.
                it.id to Polygon(
                    PolygonOptions(
                        points,
                        Color(
                            red = (fillColor shr 16) and 0xFF,
                            green = (fillColor shr 8) and 0xFF,
                            blue = fillColor and 0xFF,
                            alpha = (it.alpha * 100 * 2.55f).toInt()
                        ),
                        it.borderWidth.lpx,
                        Color(
                            (borderColor shr 16) and 0xFF,
                            (borderColor shr 8) and 0xFF,
                            borderColor  and 0xFF
                        ),
                        userData = it.id + "_polygon"
                    )
                )
            }

// Пакетное удаление старых и добавление новых полигонов
            val objectsToDelete = objectsToEdit
            val objectsToInsert = objectsToAdd.map { it.second }

            mapObjectManager?.let {
                it.removeAndAddObjects(
                    objectsToDelete,
                    objectsToInsert
                )
            }
            this.polygons = polygons

            // Removal runs before insertion so that a changed polygon's id maps to its new object.
            objectsToRemove.forEach { this.polygonObjects.remove(it) }
            objectsToAdd.forEach { this.polygonObjects[it.first] = it.second }
        }
    }

    /**
     * Uses the same diff as setCircles, matching polylines on id, alpha and width;
     * createPolylineOptions chooses a straight or dashed line.
     */
    fun setPolylines(polylines: List<Polyline2>) {
        mapObjectManager?.let {
            //если стейт обнулился
            if (polylines.isEmpty()) {
                // An empty list removes every drawn polyline and clears the state.
                mapObjectManager?.removeObjects(polylineObjects.map { (_, polyline) -> polyline})
                this.polylineObjects.clear()
                this.polylines = emptyList()
                return
            }

            //находим что удалить
            val objectsToRemove = this.polylines.filter { !containsPolyline(
                list = polylines,
                polyline = it
            ) }.map { it.id }

            val objectsToEdit = polylineObjects.filterKeys { objectsToRemove.contains(it) }.toList()
                .map { it.second }

// находим что добавить
            val objectsToAdd = polylines.filter { !containsPolyline(
                list = this.polylines,
                polyline = it
            ) }.map {

                // Each pair becomes a GeoPoint, with first as latitude and second as longitude.
                val points = it.points.map { point -> GeoPoint(point.first, point.second) }
                val polylineOptions = createPolylineOptions(
                    points = points, polyline = it, color = context.getColor(it.color)
                )
                it.id to Polyline(polylineOptions)
            }

            // Пакетное удаление старых и добавление новых полилиний
            val objectsToDelete = objectsToEdit
            val objectsToInsert = objectsToAdd.map { it.second }

            mapObjectManager?.let {
                it.removeAndAddObjects(
                    objectsToDelete,
                    objectsToInsert
                )
            }
            this.polylines = polylines

            // Removal runs before insertion so that a changed polyline's id maps to its new
            // object.
            objectsToRemove.forEach { this.polylineObjects.remove(it) }
            objectsToAdd.forEach { this.polylineObjects[it.first] = it.second }
        }
    }
}
