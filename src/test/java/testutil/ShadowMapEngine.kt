// Stand-in for the map SDK's native map (libdgismap, a renderer not rebuilt here) under Robolectric: a map whose
// calls keep their state (camera, objects added, listeners) and draw nothing, so that the app's own map code runs.
// Only the natives the app's map screen reaches are here; the others keep Robolectric's default (0/null/false).
package testutil

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import ru.alneria.sdk.Context
import ru.alneria.sdk.Future
import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.MutableChannel
import ru.alneria.sdk.Channel
import ru.alneria.sdk.map.DevicePpi
import ru.alneria.sdk.map.DragBeginData
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.ReadyFuture
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.map.CameraAnimatedMoveResult
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.CameraZoomRestrictions
import ru.alneria.sdk.map.CircleOptions
import ru.alneria.sdk.map.MapObject
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.Padding
import ru.alneria.sdk.map.PolygonOptions
import ru.alneria.sdk.map.PolylineOptions
import ru.alneria.sdk.map.ProductType
import ru.alneria.sdk.map.RenderedObject
import ru.alneria.sdk.map.RenderedObjectInfo
import ru.alneria.sdk.map.ScreenDistance
import ru.alneria.sdk.map.ScreenPoint
import ru.alneria.sdk.map.SimpleMapObject
import ru.alneria.sdk.map.Source
import ru.alneria.sdk.map.Zoom

/** The engine's objects, by the value behind their handles (clones share it). */
object MapEngine {
    /**
     * Reads the private nativePtr of any SDK wrapper by reflection: the handle the wrapper holds,
     * which idOf turns back into an engine object id.
     */
    private val ptrField = NativeObject::class.java.getDeclaredField("nativePtr").apply { isAccessible = true }

    /**
     * The handle is looked up in ShadowMapNativeObject's table, so clones and wrappers made by
     * wrap resolve to the object they point at, and a handle not in the table resolves to itself.
     * Example: newMap takes id 5 and camera 6, and its wrapper gets handle 7 mapped to 5, so
     * idOf(wrapper) is 5.
     */
    fun idOf(obj: Any): Long = ShadowMapNativeObject.getValue(ptrField.getLong(obj))

    /** A new wrapper of [cls] on a fresh handle to the engine object [id]. */
    fun <T> wrap(cls: Class<T>, id: Long): T =
        cls.getDeclaredConstructor(Long::class.javaPrimitiveType).apply { isAccessible = true }
            .newInstance(ShadowMapNativeObject.handleTo(id))

    /**
     * One map's whole state, registered in maps under id and in cameras under cameraId, so the
     * Map, Camera and recogniser wrappers of a map all reach this one instance.
     */
    class MapState(val id: Long, position: CameraPosition) {
        // A separate handle, so Camera wrappers resolve to their own id; cameraOf finds this state
        // through it.
        val cameraId = ShadowMapGlobal.nextHandle()
        // The screen size both projections centre on; it stays at this default until the app calls
        // the camera's _setSize.
        var size = ScreenSize(1080, 1920)
        var padding = Padding()
        var zoomRestrictions = CameraZoomRestrictions()
        // Both projections read this channel's current value, so a camera move or _setPosition
        // changes where later hit tests land.
        val position: MutableStatefulChannel<CameraPosition> = MutableStatefulChannel(position)
        val state: MutableStatefulChannel<CameraState> = MutableStatefulChannel(CameraState.FREE)
        val interactive: MutableStatefulChannel<Boolean> = MutableStatefulChannel(true)
        val hideCopyright: MutableStatefulChannel<Boolean> = MutableStatefulChannel(false)
        val productType: MutableStatefulChannel<ProductType> = MutableStatefulChannel(ProductType.DGIS)
        // The ids of the object managers made on this map, appended by
        // ShadowMapObjectManager._constructor; objectsOn walks them in this order.
        val managers = mutableListOf<Long>()
        val devicePpi: MutableStatefulChannel<DevicePpi> = MutableStatefulChannel(DevicePpi(320f))
        /** The gesture recogniser's channels: what a tap, long touch or drag on the map view is recognised as. */
        val tap: MutableChannel<ScreenPoint> = MutableChannel()
        // addTouchPoint sends only on tap; the long-touch and drag channels are handed out by the
        // recogniser's getters and stay silent unless a test sends on them.
        val longTouch: MutableChannel<ScreenPoint> = MutableChannel()
        val dragBegin: MutableChannel<DragBeginData> = MutableChannel()
        val dragMove: MutableChannel<ScreenPoint> = MutableChannel()
        val dragEnd: MutableChannel<Unit> = MutableChannel()
        /** The touch points the recogniser was given and not yet matched, by pointer id. */
        val pressed = ConcurrentHashMap<Int, ScreenPoint>()

        /** Degrees a screen pixel spans at the camera's zoom (longitude; latitude shrinks with cos). */
        private fun lonPerPx() = 360.0 / (256.0 * 2.0.pow(position.value.zoom.value.toDouble()))
        // Uses the camera centre's latitude for the whole screen. At zoom 12 a pixel spans 360 /
        // (256 × 4096) ≈ 3.43e-4° of longitude, and at latitude 55.75 (cos ≈ 0.563) about 1.93e-4°
        // of latitude.
        private fun latPerPx() = lonPerPx() * cos(Math.toRadians(position.value.point.latitude.value))

        // The camera point lands on the screen centre, x grows eastward and y grows southward
        // (hence the minus). Example: default camera, 1080×1920 screen, a point 0.001° east of
        // centre gives x ≈ 540 + 0.001 / 3.43e-4 ≈ 542.9.
        fun toScreen(lat: Double, lon: Double): ScreenPoint {
            val c = position.value.point
            return ScreenPoint(
                (size.width / 2.0 + (lon - c.longitude.value) / lonPerPx()).toFloat(),
                (size.height / 2.0 - (lat - c.latitude.value) / latPerPx()).toFloat(),
            )
        }

        // The inverse of toScreen with the same scales, so toMap(toScreen(p)) gives p back up to
        // float rounding.
        fun toMap(p: ScreenPoint): GeoPoint {
            val c = position.value.point
            return GeoPoint(
                c.latitude.value - (p.y - size.height / 2.0) * latPerPx(),
                c.longitude.value + (p.x - size.width / 2.0) * lonPerPx(),
            )
        }

        // Screen point (0, height) is the south-west corner and (width, 0) the north-east corner;
        // padding is not applied, and the rect is recomputed from the current size and position on
        // each call.
        fun visibleRect(): GeoRect = GeoRect(toMap(ScreenPoint(0f, size.height.toFloat())), toMap(ScreenPoint(size.width.toFloat(), 0f)))
    }

    /** What an object was made with, and what it holds since. */
    class ObjectState(val options: Any, var userData: Any?, var position: GeoPointWithElevation?)

    /**
     * Maps by their engine id, filled only by newMap.
     */
    val maps = ConcurrentHashMap<Long, MapState>()
    private val cameras = ConcurrentHashMap<Long, MapState>()
    val objects = ConcurrentHashMap<Long, ObjectState>()
    /**
     * Each gesture recogniser's id, mapped to the state of the map it was made for.
     */
    val recognizers = ConcurrentHashMap<Long, MapState>()
    /** Each object manager's map and the objects on it, in the order added. */
    val managers = ConcurrentHashMap<Long, Pair<Long, MutableList<SimpleMapObject>>>()

    /**
     * Registers the state under both of its ids before wrapping, so the returned Map and any
     * Camera taken from it resolve at once.
     */
    fun newMap(position: CameraPosition?): ru.alneria.sdk.map.Map {
        val state = MapState(ShadowMapGlobal.nextHandle(), position ?: CameraPosition(GeoPoint(55.75, 37.62), Zoom(12f)))
        maps[state.id] = state
        cameras[state.cameraId] = state
        return wrap(ru.alneria.sdk.map.Map::class.java, state.id)
    }

    /**
     * Both lookups throw IllegalStateException through error() when the wrapper's id is not
     * registered in that table, for example a Map passed where a Camera is expected.
     */
    fun mapOf(obj: Any): MapState = maps[idOf(obj)] ?: error("not a map")
    fun cameraOf(obj: Any): MapState = cameras[idOf(obj)] ?: error("not a camera")

    /**
     * Each object gets a fresh id. The options object is kept whole so objectsAt can branch on its
     * type, while userData and position start from the values passed here and change later.
     */
    fun newObject(options: Any, userData: Any?, position: GeoPointWithElevation?): Long =
        ShadowMapGlobal.nextHandle().also { objects[it] = ObjectState(options, userData, position) }

    /** The objects on the maps' managers, as the last map made holds them. */
    fun objectsOn(map: MapState): List<SimpleMapObject> = map.managers.flatMap { managers[it]?.second.orEmpty() }

    /** The map's objects under a screen point: markers within their icon's reach, then shapes that hold it (outside their holes). */
    fun objectsAt(map: MapState, point: ScreenPoint): List<RenderedObjectInfo> {
        // The geographic point is computed once for the circle and polygon tests; markers are
        // tested in screen pixels instead.
        val geo = map.toMap(point)
        // One new Source wrapper per call, shared by every result of this call.
        val source = wrap(Source::class.java, ShadowMapGlobal.nextHandle())
        return objectsOn(map).mapNotNull { obj ->
            val state = objects[idOf(obj)] ?: return@mapNotNull null
            // The distance doubles as the sort key. Markers score their pixel distance (kept
            // within 40), circles score metres at about 111 km per degree, with longitude scaled
            // by cos(latitude) (kept within the radius), and polygons score a flat 1000. A polygon
            // hit therefore sorts after any marker hit and any circle closer than 1000 m. The
            // polygon test is even-odd: a point inside the outer contour and one hole counts 2 and
            // misses.
            val distance = when (val o = state.options) {
                is MarkerOptions -> state.position!!.let { p ->
                    map.toScreen(p.latitude.value, p.longitude.value).let { hypot(it.x - point.x, it.y - point.y).toDouble() }
                }.takeIf { it <= 40.0 }
                is CircleOptions -> hypot(
                    (geo.latitude.value - o.position.latitude.value) * 111_000.0,
                    (geo.longitude.value - o.position.longitude.value) * 111_000.0 * cos(Math.toRadians(geo.latitude.value)),
                ).takeIf { it <= o.radius.value }
                is PolygonOptions -> 1000.0.takeIf { o.contours.count { contains(it, geo) } % 2 == 1 } // holes: the later contours
                else -> null
            } ?: return@mapNotNull null
            // sortedBy is stable, so results with equal distances keep the managers' order.
            distance to RenderedObjectInfo(
                point, GeoPointWithElevation(geo.latitude, geo.longitude),
                RenderedObject(wrap(MapObject::class.java, idOf(obj)), source),
            )
        }.sortedBy { it.first }.map { it.second }
    }

    /**
     * An even-odd ray cast that counts the edges crossing the point's latitude to the east of it.
     * j starts at the last vertex, so the closing edge is included without the ring repeating its
     * first point. The division runs only when yi and yj lie on opposite sides, so they never
     * equal each other there. An empty ring returns false.
     */
    private fun contains(ring: List<GeoPoint>, p: GeoPoint): Boolean {
        var inside = false
        var j = ring.size - 1
        for (i in ring.indices) {
            val (yi, xi) = ring[i].latitude.value to ring[i].longitude.value
            val (yj, xj) = ring[j].latitude.value to ring[j].longitude.value
            if ((yi > p.latitude.value) != (yj > p.latitude.value) &&
                p.longitude.value < (xj - xi) * (p.latitude.value - yi) / (yj - yi) + xi
            ) inside = !inside
            j = i
        }
        return inside
    }
}

/** The builder keeps the start position it is given; the map it makes is ready at once. */
@Implements(className = "ru.alneria.sdk.map.MapBuilder")
class ShadowMapBuilder {
    /**
     * Stays null when setPosition is never called; newMap then falls back to its default camera.
     */
    private var position: CameraPosition? = null

    /**
     * The shadowed MapBuilder, returned from setPosition so the app's call chain continues on the
     * real builder.
     */
    @RealObject
    private lateinit var real: Any

    @Implementation
    fun setPosition(position: CameraPosition): ru.alneria.sdk.map.MapBuilder {
        this.position = position
        return real as ru.alneria.sdk.map.MapBuilder
    }

    /**
     * The future is already resolved, and the context argument is not used.
     */
    @Implementation
    fun createMap(context: Context): Future<ru.alneria.sdk.map.Map> = ReadyFuture(MapEngine.newMap(position))
}

@Implements(className = "ru.alneria.sdk.map.Map")
class ShadowMap {
    @RealObject
    private lateinit var real: Any

    private fun state() = MapEngine.mapOf(real)

    /**
     * Each call makes a new Camera wrapper on a fresh handle, but all of them resolve to cameraId,
     * so they share one state and compare equal.
     */
    @Implementation
    fun _camera(): ru.alneria.sdk.map.Camera = MapEngine.wrap(ru.alneria.sdk.map.Camera::class.java, state().cameraId)

    /** The map's style attributes (the theme); kept by the engine for styling, which draws nothing here. */
    @Implementation
    fun _attributes(): ru.alneria.sdk.map.Attributes = MapEngine.wrap(ru.alneria.sdk.map.Attributes::class.java, ShadowMapGlobal.nextHandle())

    /**
     * The engine id, narrowed to Int.
     */
    @Implementation
    fun _id(): ru.alneria.sdk.map.MapId = ru.alneria.sdk.map.MapId(state().id.toInt())

    /**
     * Hands out MapState's live channel, so a value set there reaches the app's subscribers.
     */
    @Implementation
    fun _interactiveChannel(): StatefulChannel<Boolean> = state().interactive

    @Implementation
    fun _hideCopyrightChannel(): StatefulChannel<Boolean> = state().hideCopyright

    @Implementation
    fun _productTypeChannel(): StatefulChannel<ProductType> = state().productType

    /**
     * Answers from objectsAt, nearest first, at once; the radius argument is not read.
     */
    @Implementation
    fun getRenderedObjects(centerPoint: ScreenPoint, radius: ScreenDistance): Future<List<RenderedObjectInfo>> =
        ReadyFuture(MapEngine.objectsAt(state(), centerPoint))
}

/** The camera: size, padding, zoom limits and position are kept; a move goes to its position at once. */
@Implements(className = "ru.alneria.sdk.map.BaseCamera")
open class ShadowMapBaseCamera {
    /**
     * The shadowed camera wrapper; state() looks it up in the cameras table.
     */
    @RealObject
    protected lateinit var real: Any

    protected fun state() = MapEngine.cameraOf(real)

    @Implementation fun _size(): ScreenSize = state().size
    @Implementation fun _setSize(value: ScreenSize) { state().size = value }
    @Implementation fun _padding(): Padding = state().padding
    @Implementation fun _setPadding(value: Padding) { state().padding = value }
    @Implementation fun _zoomRestrictions(): CameraZoomRestrictions = state().zoomRestrictions
    @Implementation fun _setZoomRestrictions(value: CameraZoomRestrictions) { state().zoomRestrictions = value }
    /**
     * The getters and setters go straight to MapState. Setting the position goes through the
     * channel, so its observers hear it; zoom restrictions are stored and returned as given and do
     * not limit positions here.
     */
    @Implementation fun _position(): CameraPosition = state().position.value
    @Implementation fun _setPosition(value: CameraPosition) { state().position.value = value }
    @Implementation fun _positionChannel(): StatefulChannel<CameraPosition> = state().position
    @Implementation fun _visibleRect(): GeoRect = state().visibleRect()
    @Implementation fun _devicePpi(): DevicePpi = state().devicePpi.value
    @Implementation fun _devicePpiChannel(): StatefulChannel<DevicePpi> = state().devicePpi
}

@Implements(className = "ru.alneria.sdk.map.Camera")
class ShadowMapCamera : ShadowMapBaseCamera() {
    /**
     * Only the channel's value; the moves below change the position alone, so this stays at
     * whatever was last set on the channel.
     */
    @Implementation fun _state(): CameraState = state().state.value
    @Implementation fun _stateChannel(): StatefulChannel<CameraState> = state().state

    /**
     * Jumps to the target at once, without using time or animation type, and reports the first
     * constant of CameraAnimatedMoveResult.
     */
    @Implementation
    fun move(position: CameraPosition, time: ru.alneria.sdk.Duration, animationType: ru.alneria.sdk.map.CameraAnimationType): Future<CameraAnimatedMoveResult> {
        state().position.value = position
        return ReadyFuture(CameraAnimatedMoveResult.values().first())
    }

    /**
     * A null tilt becomes Tilt(0f); the other parts are passed through to the move above.
     */
    @Implementation
    fun move(
        point: GeoPoint, zoom: Zoom, tilt: ru.alneria.sdk.map.Tilt?, bearing: ru.alneria.sdk.coordinates.Bearing,
        time: ru.alneria.sdk.Duration, animationType: ru.alneria.sdk.map.CameraAnimationType,
    ): Future<CameraAnimatedMoveResult> =
        move(CameraPosition(point, zoom, tilt ?: ru.alneria.sdk.map.Tilt(0f), bearing), time, animationType)
}

/**
 * The gesture recogniser: a touch pressed and released within a few pixels is a tap, handed to the observers of
 * its tap channel (the map view's touch observer); other gestures are not recognised.
 */
@Implements(className = "ru.alneria.sdk.map.MapGestureRecognizer")
class ShadowMapGestureRecognizer {
    @RealObject
    private lateinit var real: Any

    /**
     * Throws NullPointerException if the recogniser was not made through _constructor below.
     */
    private fun state() = MapEngine.recognizers[MapEngine.idOf(real)]!!

    /**
     * state is a TouchPointState ordinal (an index out of range throws). PRESSED records the point
     * under its pointer id. RELEASED removes it and sends the release point as a tap when it lies
     * within 20 px of the press: press (100,100) then release (110,110) is 14.1 px and taps, while
     * a release at (120,115) is 25 px and does not. A release without a press does nothing, and
     * other states leave the recorded press unchanged.
     */
    @Implementation
    fun addTouchPoint(id: Int, state: Int, x: Float, y: Float) {
        val map = state()
        when (ru.alneria.sdk.map.TouchPointState.values()[state]) {
            ru.alneria.sdk.map.TouchPointState.PRESSED -> map.pressed[id] = ScreenPoint(x, y)
            ru.alneria.sdk.map.TouchPointState.RELEASED -> map.pressed.remove(id)
                ?.takeIf { hypot(it.x - x, it.y - y) < 20f }?.let { map.tap.send(ScreenPoint(x, y)) }
            else -> Unit
        }
    }

    /**
     * Reports every event as handled; recognition has already happened in addTouchPoint.
     */
    @Implementation fun processTouchEvent(timestamp: Long): Boolean = true
    @Implementation fun _tap(): Channel<ScreenPoint> = state().tap
    @Implementation fun _longTouch(): Channel<ScreenPoint> = state().longTouch
    @Implementation fun _dragBegin(): Channel<DragBeginData> = state().dragBegin
    @Implementation fun _dragMove(): Channel<ScreenPoint> = state().dragMove
    @Implementation fun _dragEnd(): Channel<Unit> = state().dragEnd

    companion object {
        /**
         * Returns the new recogniser's handle after binding it to its map's state; a map not made
         * by newMap makes mapOf throw.
         */
        @JvmStatic
        @Implementation
        fun _constructor(map: ru.alneria.sdk.map.Map): Long =
            ShadowMapGlobal.nextHandle().also { MapEngine.recognizers[it] = MapEngine.mapOf(map) }
    }
}

/** A manager keeps the objects added to it, on its map. */
@Implements(className = "ru.alneria.sdk.map.MapObjectManager")
class ShadowMapObjectManager {
    @RealObject
    private lateinit var real: Any

    /**
     * The manager's synchronised list, the second half of its managers entry; throws if the
     * manager was not made by _constructor.
     */
    private fun list() = MapEngine.managers[MapEngine.idOf(real)]!!.second

    /**
     * Adds are not deduplicated, so an object added twice is listed and hit-tested twice;
     * removeObject drops only the first occurrence, while removeObjects drops every occurrence.
     */
    @Implementation fun addObject(item: SimpleMapObject) { list().add(item) }
    @Implementation fun addObjects(objects: List<SimpleMapObject>) { list().addAll(objects) }
    @Implementation fun removeObject(item: SimpleMapObject) { list().remove(item) }
    @Implementation fun removeObjects(objects: List<SimpleMapObject>) { list().removeAll(objects.toSet()) }
    @Implementation fun removeAll() { list().clear() }

    /**
     * Removal runs first, so an object in both lists ends up once, at the end of the order.
     */
    @Implementation
    fun removeAndAddObjects(toRemove: List<SimpleMapObject>, toAdd: List<SimpleMapObject>) {
        list().removeAll(toRemove.toSet())
        list().addAll(toAdd)
    }

    companion object {
        @JvmStatic
        @Implementation
        fun _constructor(map: ru.alneria.sdk.map.Map, layerId: String?): Long {
            val state = MapEngine.mapOf(map)
            return ShadowMapGlobal.nextHandle().also {
                MapEngine.managers[it] = state.id to java.util.Collections.synchronizedList(mutableListOf())
                state.managers += it
            }
        }
    }
}

/** Objects keep their user data and position (what the app reads back to compare and to handle taps). */
@Implements(className = "ru.alneria.sdk.map.MapObject")
open class ShadowMapObject {
    @RealObject
    protected lateinit var real: Any

    /**
     * Unknown ids read as null, and writes to them are dropped by the safe call.
     */
    @Implementation fun _userData(): Any? = MapEngine.objects[MapEngine.idOf(real)]?.userData
    @Implementation fun _setUserData(userData: Any?) { MapEngine.objects[MapEngine.idOf(real)]?.userData = userData }
}

@Implements(className = "ru.alneria.sdk.map.Marker")
class ShadowMapMarker : ShadowMapObject() {
    /**
     * The position objectsAt tests markers against; _setPosition moves a marker's hit area, while
     * its options keep the starting position.
     */
    @Implementation fun _position(): GeoPointWithElevation? = MapEngine.objects[MapEngine.idOf(real)]?.position
    @Implementation fun _setPosition(position: GeoPointWithElevation) { MapEngine.objects[MapEngine.idOf(real)]?.position = position }

    companion object {
        @JvmStatic
        @Implementation
        fun _constructor(options: MarkerOptions): Long = MapEngine.newObject(options, options.userData, options.position)
    }
}

@Implements(className = "ru.alneria.sdk.map.Polygon")
class ShadowMapPolygon : ShadowMapObject() {
    companion object {
        @JvmStatic
        @Implementation
        fun _constructor(options: PolygonOptions): Long = MapEngine.newObject(options, options.userData, null)
    }
}

@Implements(className = "ru.alneria.sdk.map.Circle")
class ShadowMapCircle : ShadowMapObject() {
    /**
     * Read from the creation options, so a circle's reported centre is fixed; an unknown id
     * throws.
     */
    @Implementation fun _position(): GeoPoint = (MapEngine.objects[MapEngine.idOf(real)]!!.options as CircleOptions).position

    companion object {
        @JvmStatic
        @Implementation
        fun _constructor(options: CircleOptions): Long = MapEngine.newObject(options, options.userData, null)
    }
}

@Implements(className = "ru.alneria.sdk.map.Polyline")
class ShadowMapPolyline : ShadowMapObject() {
    companion object {
        @JvmStatic
        @Implementation
        fun _constructor(options: PolylineOptions): Long = MapEngine.newObject(options, options.userData, null)
    }
}

/** The renderer draws nothing and reports its first frame at once. */
@Implements(className = "ru.alneria.sdk.map.MapRenderer")
class ShadowMapRenderer {
    /**
     * Resolved at once with true.
     */
    @Implementation fun waitForRendering(): Future<Boolean> = ReadyFuture(true)

    companion object {
        @JvmStatic
        @Implementation
        fun create(map: ru.alneria.sdk.map.Map): ru.alneria.sdk.map.MapRenderer =
            MapEngine.wrap(ru.alneria.sdk.map.MapRenderer::class.java, ShadowMapGlobal.nextHandle())
    }
}

@Implements(className = "ru.alneria.sdk.map.MapSurfaceProvider")
class ShadowMapSurfaceProvider {
    companion object {
        @JvmStatic
        @Implementation
        fun get(map: ru.alneria.sdk.map.Map): ru.alneria.sdk.map.MapSurfaceProvider =
            MapEngine.wrap(ru.alneria.sdk.map.MapSurfaceProvider::class.java, ShadowMapGlobal.nextHandle())
    }
}

/** Images are made without being drawn (nothing renders them). */
@Implements(className = "ru.alneria.sdk.map.MapGlobal")
class ShadowMapImages {
    companion object {
        @JvmStatic
        @JvmName("\$createImage")
        @Implementation
        fun createImage(context: Context, loader: ru.alneria.sdk.map.ImageLoader): ru.alneria.sdk.map.Image =
            MapEngine.wrap(ru.alneria.sdk.map.Image::class.java, ShadowMapGlobal.nextHandle())
    }
}
