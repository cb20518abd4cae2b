/*
 * Hosts a map SDK view inside a FrameLayout and keeps the objects drawn on the map in step with a
 * MapViewParams snapshot. When the map arrives, the view creates the object manager and subscribes
 * twice to camera positions. One subscription reports changes to MapCallbacks through a
 * cancellable background job. The other saves every position so the next view with the same id
 * starts there. Each updateParams call stores the snapshot and runs one render method per layer,
 * and each layer diffs freshly built objects against a tracked list so only what differs is
 * removed or added. The internal handlers strip the id suffixes that the render methods append,
 * such as _scooter_marker, look the bare id up in the stored snapshot, and then call back.
 */
package app.map4

import app.map.model.CameraPosition as CameraPosition2
import app.map.model.CameraPositionStore
import app.map.view.MapCallbacks
import app.map.icons.MapIconCache
import app.map.icons.MapIconUtils
import resources.ResourceIds
import marker.CityMarker
import fragments.IdentifierListener
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import ru.alneria.sdk.Context
import ru.alneria.sdk.Duration
import ru.alneria.sdk.File
import ru.alneria.sdk.Meter
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.geometry.point
import ru.alneria.sdk.map.BearingSource
import ru.alneria.sdk.map.Camera
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.CameraZoomRestrictions
import ru.alneria.sdk.map.Gesture
import ru.alneria.sdk.map.GestureManager
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.RenderedObjectInfo
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.MapOptions
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.MyLocationControllerSettings
import ru.alneria.sdk.map.MyLocationMapObjectMarkerType
import ru.alneria.sdk.map.MyLocationMapObjectSource
import ru.alneria.sdk.map.ScreenPoint
import ru.alneria.sdk.map.Tilt
import ru.alneria.sdk.map.TouchEventsObserver
import ru.alneria.sdk.map.Zoom
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ActivityMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.BikeMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.EBikeMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.InnerZone
import ru.altavan.feature_main_screen.map.impl.presentation.entity.LatLng
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ParkingMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.SollaTraMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.fromGis
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.RentZone
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ScooterMarker
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.GisCircle
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.GisExtensions
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.GisMarker
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.GisPolygon
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.MapViewParams
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.getWarFogPolygon
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState
import uikit.theme.AppTheme
import util.AutoCloseables

/**
 * The ViewConstructor suppression is needed because the constructor takes non-view arguments, so
 * the view cannot be inflated from XML. The view observes touch events on its own MapView. The id
 * argument is the key under which camera positions are saved and restored, so two views built with
 * the same id share one stored position.
 */
@SuppressLint("ViewConstructor")
class GisMapView(
    private val id: String,
    private val rawMapStore: MapIconCache,
    private val onCameraReady: (Camera) -> Unit,
    private val fragmentManager: FragmentManager,
    private val sdkContext: Context,
    private val cameraPositionStore: CameraPositionStore,
    private val onViewListener: MapCallbacks,
    private val zindexProvider: MarkerZOrder,
    private val iconUtils: MapIconUtils,
    context: android.content.Context,
) : FrameLayout(context), TouchEventsObserver {

    /**
     * Null until onMapReady. Every use of the map goes through ?., so calls made before the map is
     * ready do nothing on the SDK side.
     */
    private var map: Map? = null

    /**
     * The background job handling the latest camera position. Each new position cancels the
     * previous job, so only the most recent one is worked on.
     */
    private var cameraJob: Job? = null
    /**
     * Created in onMapReady from the ready map. Every add or remove of markers, polygons,
     * polylines and circles goes through it.
     */
    private var mapObjectManager: MapObjectManager? = null
    /**
     * Connection feeding onCameraPositionUpdated. subscribeMapCamera closes any old one before
     * replacing it.
     */
    private var mapPositionSubscription: AutoCloseable? = null
    /**
     * Connection that persists each position. It is closed in onDetachedFromWindow.
     */
    private var cameraPositionSubscription: AutoCloseable? = null

    /**
     * These lists mirror what was last handed to the map for each layer, and the render methods
     * diff new objects against them. A list should change only together with the matching
     * mapObjectManager call, or later diffs go out of step with the map. cityMarkers is internal
     * and is also searched by moveToCityMarker.
     */
    internal val cityMarkers: ArrayList<GisMarker> = ArrayList()
    private val scooterMarkers: ArrayList<GisMarker> = ArrayList()
    private val eBikeMarkers: ArrayList<GisMarker> = ArrayList()
    private val bikeMarkers: ArrayList<GisMarker> = ArrayList()
    private val sollaTraMarkers: ArrayList<GisMarker> = ArrayList()
    private val promoMarkers: ArrayList<GisMarker> = ArrayList()
    private val innerZoneMarkers: ArrayList<GisMarker> = ArrayList()
    private val activityMarkers: ArrayList<GisMarker> = ArrayList()
    private val parkingMarkers: ArrayList<GisMarker> = ArrayList()
    /**
     * Hold the circle or polygon drawn for the selected parking only; other parkings get no shape.
     */
    private val parkingCircles: ArrayList<GisCircle> = ArrayList()
    private val parkingPolygons: ArrayList<GisPolygon> = ArrayList()
    private val rentZonePolygons: ArrayList<GisPolygon> = ArrayList()
    private val innerZonePolygons: ArrayList<GisPolygon> = ArrayList()
    /**
     * The single fog polygon. renderWarFog replaces it whenever its userData key changes.
     */
    private var warFogPolygon: GisPolygon? = null

    /**
     * The last snapshot given to updateParams. The tap handlers search it for the tapped entry,
     * which is why updateParams sets it before drawing any layer.
     */
    internal var mapViewParams: MapViewParams? = null

    /**
     * Built during construction with options from getMapOptions, so the view starts at the saved
     * camera position. The map object itself arrives later, asynchronously, in onMapReady.
     */
    private val mapView: MapView = MapView(context, getMapOptions()).apply {
        getMapAsync(callback = ::onMapReady)
        setTouchEventsObserver(this@GisMapView)
        // Registers the MapView with the lifecycle of the owner found from this view, when one can
        // be found at this point.
        this@GisMapView.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }

    init {
        addView(mapView)
    }

    /**
     * Asks the map which objects lie under the tapped point. The answer comes back through
     * onResult and goes to onRenderedObjects. Before the map is ready, a tap does nothing.
     */
    override fun onTap(point: ScreenPoint) {
        map?.getRenderedObjects(point)?.onResult {
            onRenderedObjects(it)
        }
    }

    /**
     * Connects the change-reporting path to the camera. Any earlier connection is closed first, so
     * repeated calls keep one active connection. The state reference starts at the camera's
     * current state and is shared by every update from this connection.
     */
    private fun subscribeMapCamera(map: Map) {
        // One reference is shared by all position updates of this map
        val stateRef = AtomicReference<CameraState?>(map.camera.state)
        mapPositionSubscription?.let { AutoCloseables.close(it) }
        mapPositionSubscription = map.camera.positionChannel.connect {
            onCameraPositionUpdated(map, stateRef, it)
        }
    }

    /**
     * Center and zoom last reported to onCameraChanged. They start at 0.0 and are updated only
     * when a report is actually sent.
     */
    private var lastCenterLatitude: Double = 0.0
    private var lastCenterLongitude: Double = 0.0
    private var lastZoom: Double = 0.0

    /**
     * Runs for each position from the camera channel. The previous job is cancelled before
     * CameraStateUpdate is launched on Dispatchers.Default, so a burst of positions leaves only
     * the last one's work running. If no lifecycle owner is found, nothing is launched and
     * cameraJob becomes null.
     */
    private fun onCameraPositionUpdated(map: Map, stateRef: AtomicReference<CameraState?>, cameraPosition: CameraPosition) {
        cameraJob?.cancel()
        cameraJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch(
            Dispatchers.Default,
            block = CameraStateUpdate(map, cameraPosition, this, stateRef)
        )
    }

    /**
     * Reports a camera position to onViewListener and then records it as the last reported one.
     * previousState decides isUserGestureMoved, which is true only when that state is
     * CameraState.BUSY.
     */
    internal fun handleCameraPosition(cameraPosition: CameraPosition, camera: Camera, previousState: CameraState?) {
        val centerLat = cameraPosition.point.latitude.value
        val centerLong = cameraPosition.point.longitude.value
        val zoom = cameraPosition.zoom.value.toDouble()

        val deltaLat = centerLat - lastCenterLatitude
        val deltaLong = centerLong - lastCenterLongitude

        // The larger of the two absolute deltas is taken, so a move in either direction on either
        // axis counts.
        val maxDelta = max(abs(deltaLat), abs(deltaLong))

        if (maxDelta > 1 || abs(min(deltaLat, deltaLong)) < 1 || zoom != lastZoom) {
            // The projection of the current camera supplies the visible radius and is also handed
            // to the listener unchanged.
            val visibilityProjection = camera.fromGis()
            onViewListener.onCameraChanged(
                lat = centerLat,
                lng = centerLong,
                zoom = cameraPosition.zoom.value,
                visibleRadius = visibilityProjection.getVisibleRadius().let {
                    // The radius is floored at 500: a computed 320 is reported as 500, while 1200
                    // stays 1200.
                    if (it < 500.0) 500.0 else it
                },
                projection = visibilityProjection,
                isUserGestureMoved = previousState == CameraState.BUSY,
            )
            lastCenterLatitude = centerLat
            lastCenterLongitude = centerLong
            lastZoom = zoom
        }
    }

    /**
     * Stores the map and creates the object manager first, so later render calls have somewhere to
     * add objects. It then connects the change subscription, hands the camera to onCameraReady,
     * connects the persistence subscription, adds the location source and applies the camera
     * limits.
     */
    private fun onMapReady(it: Map) {
        map = it
        mapObjectManager = MapObjectManager(it)
        subscribeMapCamera(it)
        onCameraReady(it.camera)
        subscribeCameraPosition(it.camera)
        addMyLocationSource()
        configureCamera(mapView.gestureManager)
    }

    private fun configureCamera(gestureManager: GestureManager?) {
        // Limits zoom to the range 3 to 19 and turns off tilting by gesture. A null gesture
        // manager skips only the tilt part.
        map?.camera?.zoomRestrictions = CameraZoomRestrictions(Zoom(3f), Zoom(19f))
        gestureManager?.disableGesture(Gesture.TILT)
    }

    /**
     * Adds an SDK source that draws the user's position as an SVG icon marker, with the bearing
     * source set to automatic.
     */
    private fun addMyLocationSource() {
        val locationSource = MyLocationMapObjectSource(
            sdkContext,
            MyLocationControllerSettings(
                BearingSource.AUTO,
                Duration.ZERO,
                Meter(10f)
            ),
            MyLocationMapObjectMarkerType.SVG_ICON
        )
        map?.addSource(locationSource)
    }

    /**
     * Builds the starting options. The style comes from a bundled asset file. A position saved
     * under id, when present, becomes the starting camera with its point, zoom, tilt and bearing.
     */
    private fun getMapOptions(): ru.alneria.sdk.map.MapOptions {
        return MapOptions().apply {
            styleFile = null
            styleFile = File.fromAsset(sdkContext, "gisMapStyle.2gis")
            cameraPositionStore.loadCameraPosition(id)?.let {
                position = CameraPosition(
                    point = GeoPoint(it.latitude, it.longitude),
                    zoom = Zoom(it.zoom),
                    tilt = Tilt(it.tilt),
                    bearing = Bearing(it.bearing),
                )
            }
        }
    }

    /**
     * Stops persisting positions once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        cameraPositionSubscription?.let { AutoCloseables.close(it) }
        super.onDetachedFromWindow()
    }

    /**
     * Every position from the channel is saved through onCameraPositionChanged, with no filtering
     * or throttling.
     */
    private fun subscribeCameraPosition(camera: Camera) {
        cameraPositionSubscription = camera.positionChannel.connect(::onCameraPositionChanged)
    }

    /**
     * Copies the SDK position field by field into the store's own model under this view's id.
     * getMapOptions reads it back the next time a view is constructed.
     */
    private fun onCameraPositionChanged(it: CameraPosition) {
        cameraPositionStore.saveCameraPosition(
            id,
            CameraPosition2(
                latitude = it.point.latitude.value,
                longitude = it.point.longitude.value,
                zoom = it.zoom.value,
                tilt = it.tilt.value,
                bearing = it.bearing.value,
            )
        )
    }

    /**
     * Hands the tapped objects, together with this view, to RenderedObjectHandler in the owner's
     * lifecycle scope. Without a lifecycle owner, the tap is dropped.
     */
    private fun onRenderedObjects(renderedObjects: List<RenderedObjectInfo>) {
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        lifecycleOwner.lifecycleScope.launch(block = RenderedObjectHandler(renderedObjects, this))
    }

    /**
     * Reports the fog zone with an empty id and no value or schedule.
     */
    internal fun showWarFogZone() {
        onViewListener.onZoneClick("", ZoneType.WAR_FOG_ZONE)
    }

    /**
     * Strips the polygon suffix to get the zone id, so 42_inner_zone_polygon becomes 42. It then
     * finds that zone in the stored snapshot on Dispatchers.Default and reports it with the
     * matching type, value and schedule. If there is no snapshot or no zone with that id, it
     * returns without calling anything.
     */
    internal suspend fun handleInnerZonePolygon(id: String) {
        val currentId = id.replace("_inner_zone_polygon", "")
        val innerZone = withContext(Dispatchers.Default) {
            mapViewParams?.innerZones?.firstOrNull { it.id == currentId }
        } ?: return
        // Maps the snapshot's zone kinds to the callback's types. Restricted is reported as
        // PARKING_NOT_ALLOWED.
        val zoneType = when (innerZone.type) {
            InnerZone.ZoneType.LowSpeed -> ZoneType.LOW_SPEED_ZONE
            InnerZone.ZoneType.NotAllowed -> ZoneType.RIDE_NOT_ALLOWED
            InnerZone.ZoneType.Restricted -> ZoneType.PARKING_NOT_ALLOWED
        }
        onViewListener.onZoneClick(currentId, zoneType, innerZone.value, innerZone.scheduleType)
    }

    /**
     * Uses the same lookup as handleInnerZonePolygon, but for the zone's marker suffix. A
     * Restricted zone is reported here without value or schedule.
     */
    internal suspend fun handleInnerZoneMarker(id: String) {
        val currentId = id.replace("_inner_zone_marker", "")
        val innerZone = withContext(Dispatchers.Default) {
            mapViewParams?.innerZones?.firstOrNull { it.id == currentId }
        } ?: return
        when (innerZone.type) {
            InnerZone.ZoneType.LowSpeed -> onViewListener.onZoneClick(currentId, ZoneType.LOW_SPEED_ZONE, innerZone.value, innerZone.scheduleType)
            InnerZone.ZoneType.NotAllowed -> onViewListener.onZoneClick(currentId, ZoneType.RIDE_NOT_ALLOWED, innerZone.value, innerZone.scheduleType)
            InnerZone.ZoneType.Restricted -> onViewListener.onZoneClick(currentId, ZoneType.PARKING_NOT_ALLOWED)
        }
    }

    /**
     * Finds the activity whose activityId matches the tapped marker and passes its
     * transportIdentifier to the fragment tagged active_ride_tag. The call is made only if that
     * fragment exists and is an IdentifierListener. A missing identifier, fragment or activity
     * means nothing is called.
     */
    internal suspend fun showActiveRide(id: String) {
        val currentId = id.replace("_active_rent_marker", "")
        val activeMarker = withContext(Dispatchers.Default) {
            mapViewParams?.activities?.firstOrNull { it.activityId == currentId }
        } ?: return
        (fragmentManager.findFragmentByTag("active_ride_tag") as? IdentifierListener)?.onIdentified(activeMarker.transportIdentifier ?: return)
    }

    /**
     * Looks the promo up by fakeId, the same id renderPromoMarkers gave the marker, and passes the
     * whole entry to onPromoClick.
     */
    internal suspend fun handlePromoMarker(id: String) {
        val currentId = id.replace("_promo_marker", "")
        val promoMarker = withContext(Dispatchers.Default) {
            mapViewParams?.promoMarkers?.firstOrNull { it.fakeId == currentId }
        } ?: return
        onViewListener.onPromoClick(promoMarker)
    }

    /**
     * Reports the station, then centers the camera on it with a zoom of at least 17. At zoom 14
     * the camera goes to 17; at zoom 18 it stays at 18.
     */
    internal suspend fun focusPowerStationMarker(id: String) {
        val currentId = id.replace("_powerstation_marker", "")
        val station = withContext(Dispatchers.Default) {
            mapViewParams?.sollaTraMarkers?.firstOrNull { it.id == currentId }
        } ?: return
        onViewListener.onSollaTraClick(station.id)
        // With no camera there is no move, but the callback above has already run.
        map?.camera?.let {
            val position = CameraPosition(
                GeoPoint(station.lat, station.lng),
                Zoom(max(map?.camera?.position?.zoom?.value ?: 0f, 17f))
            )
            it.move(position)
        }
    }

    /**
     * A parking whose count is 0 is reported as free: count 0 gives isFree true, count 3 gives
     * false. The camera then centers on it with a zoom of at least 17, as it does for stations.
     */
    internal suspend fun focusParkingMarker(id: String) {
        val currentId = id.replace("_parking_marker", "")
        val parkingMarker = withContext(Dispatchers.Default) {
            mapViewParams?.parkingMarkers?.firstOrNull { it.id == currentId }
        } ?: return
        val isFree = parkingMarker.count == 0
        onViewListener.onMarkerClick(parkingMarker.id, (parkingMarker.lat), (parkingMarker.lng), isFree)
        map?.camera?.let {
            val position = CameraPosition(
                GeoPoint(parkingMarker.lat, parkingMarker.lng),
                Zoom(max(map?.camera?.position?.zoom?.value ?: 0f, 17f))
            )
            it.move(position)
        }
    }

    /**
     * No lookup is done here. The stripped id goes straight to onTransportSelected as a scooter
     * opened from the map screen.
     */
    internal fun openScooterScreen(id: String) {
        onViewListener.onTransportSelected(
            id.replace("_scooter_marker", ""),
            BackgroundScreen.Map,
            TransportType.Scooter,
            null
        )
    }

    /**
     * Unlike the other handlers, this one searches the tracked cityMarkers list, reading it on
     * Dispatchers.Main. It centers on the marker's drawn position at a fixed zoom of 13.
     */
    internal suspend fun moveToCityMarker(id: String) {
        val currentId = id.replace("_city_marker", "")
        val cityMarker = withContext(Dispatchers.Main) {
            cityMarkers.firstOrNull { it.id == currentId }
        } ?: return
        map?.camera?.move(
            CameraPosition(
                point = cityMarker.marker.position.point,
                zoom = Zoom(13f)
            )
        )
    }

    /**
     * Like openScooterScreen, but strips the e-bike suffix and reports TransportType.EBike.
     */
    internal fun openEBikeScreen(id: String) {
        onViewListener.onTransportSelected(
            id.replace("_e_bike_marker", ""),
            BackgroundScreen.Map,
            TransportType.EBike,
            null
        )
    }

    /**
     * Like openScooterScreen, but strips the bike suffix and reports TransportType.Bike.
     */
    internal fun openBikeScreen(id: String) {
        onViewListener.onTransportSelected(
            id.replace("_bike_marker", ""),
            BackgroundScreen.Map,
            TransportType.Bike,
            null
        )
    }

    /**
     * Stores the snapshot, then redraws every layer in a fixed order. Each render call gets only
     * its slice of the snapshot and decides for itself whether its layer is shown, so one call can
     * add to some layers and clear others. The function is suspend only because renderPbStations
     * is.
     */
    suspend fun updateParams(mapViewParams: MapViewParams) {
        this.mapViewParams = mapViewParams
        renderCityMarkers(mapViewParams.cityMarkers)
        renderPbStations(
            mapViewParams.isPbMapLayerVisible,
            mapViewParams.selectedMarker,
            mapViewParams.sollaTraMarkers,
            mapViewParams.zoomState,
            iconUtils,
        )
        renderRentZones(mapViewParams.rentZones, mapViewParams.zoomState)
        renderWarFog(mapViewParams.warFogHoles, mapViewParams.zoomState)
        renderInnerZones(mapViewParams.innerZones, mapViewParams.zoomState, mapViewParams.isTransportLayerVisible)
        renderScooters(
            mapViewParams.isFreeTransportVisible,
            mapViewParams.isTransportLayerVisible,
            mapViewParams.scooterMarkers,
            iconUtils,
            mapViewParams.selectedMarker,
            mapViewParams.zoomState,
        )
        renderBikes(
            mapViewParams.isFreeTransportVisible,
            mapViewParams.isTransportLayerVisible,
            mapViewParams.bikeMarkers,
            iconUtils,
            mapViewParams.selectedMarker,
            mapViewParams.zoomState
        )
        renderEBikes(
            mapViewParams.isFreeTransportVisible,
            mapViewParams.isTransportLayerVisible,
            mapViewParams.eBikeMarkers,
            iconUtils,
            mapViewParams.selectedMarker,
            mapViewParams.zoomState,
        )
        renderActivities(mapViewParams.activities, mapViewParams.rentSelectedTransportId)
        renderParkingMarkers(
            mapViewParams.isFreeTransportVisible,
            mapViewParams.parkingMarkers,
            mapViewParams.selectedMarker,
            mapViewParams.zoomState,
            iconUtils,
            mapViewParams.isTransportLayerVisible,
        )
        renderPromoMarkers(
            mapViewParams.zoomState,
            iconUtils,
            mapViewParams.promoMarkers
        )
    }

    /**
     * Promos are shown only when zoomState allows them; a null zoomState hides them. Every promo
     * uses the same icon and is keyed by its fakeId.
     */
    private fun renderPromoMarkers(
        zoomState: ZoomState?,
        iconUtils: MapIconUtils,
        promoMarkers: List<PromoMarker>
    ) {
        if (zoomState?.isPromoMarkerVisible == true) {
            val updateMarkers = promoMarkers.map {
                val icon = rawMapStore.getTelsaTiaIcon()
                GisMarker(
                    id = it.fakeId,
                    marker = GisExtensions.toGisMarker(
                        promoMarker = it,
                        imageFactory = icon,
                        zindexProvider.promoZIndex(),
                        "${it.fakeId}_promo_marker",
                        anchor = iconUtils.getCenterAnchor()
                    )
                        ?: return@map null,
                    userData = null,
                )
            }.filterNotNull()
            // Diff against what is on the map. A new marker counts as present only if a tracked
            // one has the same id, userData and position. Any change to one of these removes the
            // old object and adds the new one in a single manager call.
            val addList = updateMarkers.filterNot { isSameMarker(this.promoMarkers, it) }
            val removeList = this.promoMarkers.filterNot { isSameMarker(updateMarkers, it) }
            mapObjectManager?.removeAndAddObjects(
                toRemove = removeList.map { it.marker },
                toAdd = addList.map { it.marker }
            )
            // The tracked list changes only after the manager call, and with exactly the objects
            // that were passed to it, so the next diff compares against what the map holds.
            removeList.forEach { this.promoMarkers.remove(it) }
            addList.forEach { this.promoMarkers.add(it) }
        } else {
            // Hiding the layer removes every tracked object and empties the list, so showing it
            // again re-adds all markers.
            mapObjectManager?.removeObjects(this.promoMarkers.map { it.marker })
            this.promoMarkers.clear()
        }
    }

    /**
     * Stations are drawn only while the layer flag is on. The selected station gets the selected
     * icon whatever the zoom. Others get the icon for the zoom state's station type. A null
     * zoomState, or a type other than DOT, SMALL_PIN or LARGE_PIN, leaves a station out.
     */
    private suspend fun renderPbStations(
        isPbMapLayerVisible: Boolean,
        selectedMarker: SelectedMarker?,
        sollaTraMarkers: List<SollaTraMarker>,
        zoomState: ZoomState?,
        iconUtils: MapIconUtils,
    ) {
        if (isPbMapLayerVisible) {
            val currentId = (selectedMarker as? SelectedMarker.SollaTra)?.id
            val updateMarkers = sollaTraMarkers.map {
                val transportType =
                    zoomState?.sollaTraType
                val icon = when {
                    currentId == it.id -> rawMapStore.getSollaTraSelectedIcon(it.hasOffer, it.isAvailable, it.hasAvailableDevices)
                    transportType == MapType.DOT -> rawMapStore.getStationDotIcon(it.hasOffer, it.isAvailable)
                    transportType == MapType.SMALL_PIN -> rawMapStore.getSollaTraSmallIcon(it.hasOffer, it.isAvailable)
                    transportType == MapType.LARGE_PIN -> rawMapStore.getSollaTraLargeIcon(it.hasOffer, it.isAvailable, it.hasAvailableDevices)
                    else -> return@map null
                }
                // userData records the marker's look: selectedVehicleId for the selected station,
                // otherwise the name of the zoom type. Switching zoom type or selection therefore
                // makes isSameMarker fail, and the marker is recreated.
                GisMarker(
                    id = it.id,
                    marker = GisExtensions.toGisMarker(
                        sollaTraMarker = it,
                        imageFactory = icon,
                        zindexProvider.activeRentZIndex(it.id, currentId),
                        "${it.id}_powerstation_marker",
                        anchor = iconUtils.getCenterAnchor()
                    )
                        ?: return@map null,
                    userData = if (currentId == it.id) "selectedVehicleId" else transportType.toString(),
                )
            }.filterNotNull()
            val addList = updateMarkers.filterNot { isSameMarker(this.sollaTraMarkers, it) }
            // the marker of the selected station stays even when the update no longer contains it
            val removeList = this.sollaTraMarkers.filterNot { isSameMarker(updateMarkers, it) || it.userData == "selectedVehicleId" && it.id == currentId }
            mapObjectManager?.removeAndAddObjects(
                toRemove = removeList.map { it.marker },
                toAdd = addList.map { it.marker },
            )
            removeList.forEach { this.sollaTraMarkers.remove(it) }
            addList.forEach { this.sollaTraMarkers.add(it) }
        } else {
            mapObjectManager?.removeObjects(this.sollaTraMarkers.map { it.marker })
            this.sollaTraMarkers.clear()
        }
    }

    /**
     * Parking markers are hidden only by isTransportLayerVisible. When isFreeTransportVisible is
     * off, the parkings stay but switch to one cluster icon. Shapes go through the same
     * remove-then-add diff as markers, each with its own comparison.
     */
    private fun renderParkingMarkers(
        isFreeTransportVisible: Boolean,
        parkingMarkers: List<ParkingMarker>,
        selectedMarker: SelectedMarker?,
        zoomState: ZoomState?,
        iconUtils: MapIconUtils,
        isTransportLayerVisible: Boolean,
    ) {
        if (isTransportLayerVisible) {
            val currentMarkerId = (selectedMarker as? SelectedMarker.Parking)?.id
            val updateMarkers = mutableListOf<GisMarker>()
            val updateZones = mutableListOf<GisPolygon>()
            val updateCircles = mutableListOf<GisCircle>()
            parkingMarkers.forEach { parkingMarker ->
                val isSelected = parkingMarker.id == currentMarkerId
                // Counts are capped at 99 before use, so a parking with count 150 uses the image
                // for 99. An empty parking takes the zoom state's emptyParkingType; others take
                // its parkingType.
                val zoneType = if (parkingMarker.count.coerceAtMost(99) == 0) {
                    zoomState?.emptyParkingType
                } else {
                    zoomState?.parkingType
                }
                // Icons are chosen in priority order: the selected state first, then the
                // free-transport flag being off, then the zoom type. An unknown zoom type skips
                // the parking entirely, including its shape.
                val icon = when {
                    isSelected -> if (parkingMarker.count.coerceAtMost(99) != 0) {
                        rawMapStore.getParkingCountImage(parkingMarker.count.coerceAtMost(99))
                    } else {
                        rawMapStore.getActivityCountImage(0)
                    }
                    isFreeTransportVisible.not() -> rawMapStore.getClusterImage(0)
                    zoneType == MapType.DOT -> rawMapStore.getDotIcon(parkingMarker.count != 0)
                    zoneType == MapType.SMALL_PIN -> rawMapStore.getClusterImage(parkingMarker.count.coerceAtMost(99))
                    zoneType == MapType.LARGE_PIN -> rawMapStore.getActivityCountImage(parkingMarker.count.coerceAtMost(99))
                    else -> return@forEach
                }
                // userData is selectedVehicleId, showTransport or the zone type's name. Flipping
                // the selection, the free-transport flag or the zoom type therefore recreates the
                // marker.
                updateMarkers += GisMarker(
                    id = parkingMarker.id,
                    marker = GisExtensions.toGisMarker(
                        parkingMarker = parkingMarker,
                        imageFactory = icon,
                        zindexProvider.parkingZIndex(parkingMarker.id, currentMarkerId, parkingMarker.count),
                        "${parkingMarker.id}_parking_marker",
                        anchor = iconUtils.getCenterAnchor()
                    )
                        ?: return@forEach,
                    userData = if (isSelected) "selectedVehicleId" else if (isFreeTransportVisible.not()) "showTransport" else zoneType?.name.toString(),
                )
                // Only the selected parking gets a shape: a circle when it has a radius, otherwise
                // a polygon when its outline is non-empty. If the circle cannot be built, the
                // forEach returns early, but the marker added above stays in the list.
                if (isSelected) {
                    if (parkingMarker.radius != null) {
                        updateCircles += GisCircle(
                            id = parkingMarker.id,
                            circle = GisExtensions.toGisCircle(
                                parkingMarker = parkingMarker,
                                latitude = parkingMarker.lat,
                                longitude = parkingMarker.lng,
                                radius = parkingMarker.radius.toLong(),
                                color = AppTheme.current.colors.outlineButton.border.toArgb(),
                                strokeWidth = 30,
                                id = "${parkingMarker.id}_parking_circle",
                                zIndex = zindexProvider.powerstationZIndex()
                            )
                                ?: return@forEach
                        )
                    } else if (parkingMarker.polygon?.isNotEmpty() == true) {
                        updateZones += GisPolygon(
                            id = parkingMarker.id,
                            polygon = GisExtensions.toGisZone(
                                parkingMarker = parkingMarker,
                                context = context,
                                id = "${parkingMarker.id}_parking_polygon",
                                zIndex = zindexProvider.powerstationZIndex()
                            ),
                            userData = null,
                            alpha = 100,
                        )
                    }
                }
            }
            // Polygons are matched by id and userData. These parking polygons carry null userData,
            // so only the id decides.
            val addZones =
                updateZones.filterNot { isSamePolygon(parkingPolygons, it) }
            val removeZones =
                parkingPolygons.filterNot { isSamePolygon(updateZones, it) }
            if (removeZones.isNotEmpty()) {
                mapObjectManager?.removeObjects(removeZones.map { it.polygon })
                removeZones.forEach { parkingPolygons.remove(it) }
            }
            if (addZones.isNotEmpty()) {
                mapObjectManager?.addObjects(addZones.map { it.polygon })
                addZones.forEach { parkingPolygons.add(it) }
            }
            val addList =
                updateMarkers.filterNot { isSameMarker(this.parkingMarkers, it) }
            val removeList =
                this.parkingMarkers.filterNot { isSameMarker(updateMarkers, it) }
            mapObjectManager?.removeAndAddObjects(
                toRemove = removeList.map { it.marker },
                toAdd = addList.map { it.marker },
            )
            removeList.forEach { this.parkingMarkers.remove(it) }
            addList.forEach { this.parkingMarkers.add(it) }
            // Circles are matched only by id and center position.
            val addCircles =
                updateCircles.filterNot { isSameCircle(parkingCircles, it) }
            val removeCircles =
                parkingCircles.filterNot { isSameCircle(updateCircles, it) }
            mapObjectManager?.removeAndAddObjects(
                toRemove = removeCircles.map { it.circle },
                toAdd = addCircles.map { it.circle },
            )
            removeCircles.forEach { parkingCircles.remove(it) }
            addCircles.forEach { parkingCircles.add(it) }
        } else {
            // Hiding the layer removes polygons, circles and markers in one call and empties all
            // three lists.
            mapObjectManager?.removeObjects(
                parkingPolygons.map { it.polygon } + parkingCircles.map { it.circle } + this.parkingMarkers.map { it.marker }
            )
            parkingPolygons.clear()
            parkingCircles.clear()
            this.parkingMarkers.clear()
        }
    }

    /**
     * Activity markers are reused when possible. An activity whose id, selection flag and charge
     * match a tracked marker keeps that marker, and only its position is moved. Every other
     * activity gets a new marker.
     */
    private fun renderActivities(
        activities: List<ActivityMarker>,
        rentSelectedTransportId: String?,
    ) {
        val (old, new) = activities.partition { marker ->
            findActivityMarker(
                list = activityMarkers,
                activityMarker = marker,
                rentSelectedVehicleId = rentSelectedTransportId
            ) != null
        }

        val updateOldMarkers = old.mapNotNull { activityMarker ->
            val itemToUpdate = findActivityMarker(
                list = activityMarkers,
                activityMarker = activityMarker,
                rentSelectedVehicleId = rentSelectedTransportId
            ) ?: return@mapNotNull null
            // Moves the existing map object in place. A missing coordinate becomes 0.0.
            itemToUpdate.marker.position = GeoPointWithElevation(
                latitude = activityMarker.lat?.toDouble() ?: 0.0,
                longitude = activityMarker.lng?.toDouble() ?: 0.0
            )
            itemToUpdate
        }

        // New markers need an activityId. Entries without one, or whose marker cannot be built,
        // are dropped. userData is the selection flag as text, true or false, which
        // findActivityMarker compares.
        val updateMarkers = new.map {
            GisMarker(
                id = it.activityId ?: return@map null,
                marker = GisExtensions.toGisMarker(
                    activityMarker = it,
                    imageFactory = rawMapStore.getActivityMarkerImage(
                        websocketActivity = it,
                        isSelected = it.transportIdentifier == rentSelectedTransportId
                    ),
                    zIndex = zindexProvider.transportZIndex(
                        it.transportIdentifier ?: "",
                        rentSelectedTransportId
                    ),
                    id = "${it.activityId}_active_rent_marker"
                )
                    ?: return@map null,
                userData = (it.transportIdentifier == rentSelectedTransportId).toString(),
                charge = it.charge,
            )
        }.filterNotNull()

        val markersToAdd =
            updateMarkers.filterNot { isSameMarker(activityMarkers, it) }
        // Reused markers count as kept, because the objects in updateOldMarkers are the same ones
        // held in activityMarkers.
        val markersToRemove =
            activityMarkers.filterNot { isSameMarker(updateMarkers, it) || isSameMarker(updateOldMarkers, it) }
        mapObjectManager?.removeAndAddObjects(
            toRemove = markersToRemove.map { it.marker },
            toAdd = markersToAdd.map { it.marker },
        )
        markersToRemove.forEach { activityMarkers.remove(it) }
        markersToAdd.forEach { activityMarkers.add(it) }
    }

    /**
     * Returns the first tracked marker with the same activity id, selection flag and charge.
     * Example: an activity that was selected before but is not now has userData true on the
     * tracked marker and false on the new entry, so there is no match and a new marker is built.
     */
    private fun findActivityMarker(
        list: List<GisMarker>,
        activityMarker: ActivityMarker,
        rentSelectedVehicleId: String?,
    ): GisMarker? {
        val rentSelectedVehicleIdStr =
            (activityMarker.transportIdentifier == rentSelectedVehicleId).toString()
        return list.find {
            activityMarker.activityId == it.id &&
                    rentSelectedVehicleIdStr == it.userData &&
                    activityMarker.charge == it.charge
        }
    }

    /**
     * Scooters need both the free-transport flag and the transport-layer flag. The selected
     * scooter gets the selected icon with its charge. Others get a dot, a small pin or a charge
     * icon according to the zoom state's transportType. Example: scooter 7 was drawn with userData
     * DOT; when the zoom moves to SMALL_PIN its new userData no longer matches, so the dot is
     * removed and the pin is added.
     */
    private fun renderScooters(
        isFreeTransportVisible: Boolean,
        isTransportLayerVisible: Boolean,
        scooterMarkers: List<ScooterMarker>,
        iconUtils: MapIconUtils,
        selectedMarker: SelectedMarker?,
        zoomState: ZoomState?,
    ) {
        if (isFreeTransportVisible && isTransportLayerVisible) {
            val currentId = (selectedMarker as? SelectedMarker.Transport)?.id
            val updateMarkers = scooterMarkers.map {
                val zoomType = zoomState?.transportType
                val transportType = TransportType.Scooter
                // A null icon from the store also leaves the scooter out.
                val icon = when {
                    currentId == it.id -> rawMapStore.getSelectedTransportMarker(
                        charge = it.charge,
                        type = transportType,
                    )
                    zoomType == MapType.DOT -> rawMapStore.getDotIcon(true)
                    zoomType == MapType.SMALL_PIN -> rawMapStore.getSmallTransportIcon(transportType)
                    zoomType == MapType.LARGE_PIN -> rawMapStore.getScooterChargeIcon(charge = it.charge)
                    else -> return@map null
                } ?: return@map null
                GisMarker(
                    id = it.id,
                    marker = GisExtensions.toGisMarker(
                        scooterMarker = it,
                        imageFactory = icon,
                        zindexProvider.activeRentZIndex(it.id, currentId),
                        "${it.id}_scooter_marker",
                        anchor = iconUtils.getCenterAnchor()
                    )
                        ?: return@map null,
                    userData = if (currentId == it.id) "selectedVehicleId" else zoomType.toString()
                )
            }.filterNotNull()
            val addList = updateMarkers.filterNot { isSameMarker(this.scooterMarkers, it) }
            val removeList = this.scooterMarkers.filterNot { isSameMarker(updateMarkers, it) }
            mapObjectManager?.removeAndAddObjects(
                toRemove = removeList.map { it.marker },
                toAdd = addList.map { it.marker }
            )
            removeList.forEach { this.scooterMarkers.remove(it) }
            addList.forEach { this.scooterMarkers.add(it) }
        } else {
            mapObjectManager?.removeObjects(this.scooterMarkers.map { it.marker })
            this.scooterMarkers.clear()
        }
    }

    /**
     * Zones are drawn only with the transport layer on, and only when they have both a center and
     * points. Each zone gets a polygon keyed by its points' text, so a changed outline replaces
     * it. LowSpeed and Restricted zones also get an outline polyline; NotAllowed zones do not.
     */
    private fun renderInnerZones(
        innerZones: List<InnerZone>,
        zoomState: ZoomState?,
        isTransportLayerVisible: Boolean
    ) {
        if (isTransportLayerVisible) {
            val updateZones = mutableListOf<GisPolygon>()
            val updateMarkers = mutableListOf<GisMarker>()
            innerZones.forEach { innerZone ->
                innerZone.center ?: return@forEach
                when (innerZone.type) {
                    InnerZone.ZoneType.LowSpeed -> {
                        innerZone.points ?: return@forEach
                        updateZones += GisPolygon(
                            id = innerZone.id ?: "",
                            polygon = GisExtensions.toGisZone(
                                innerZone = innerZone,
                                context = context,
                                id = "${innerZone.id}_inner_zone_polygon",
                                zIndex = zindexProvider.zoneZIndex()
                            ),
                            polyline = GisExtensions.toGisPolyline(
                                innerZone = innerZone,
                                context = context,
                                id = "${innerZone.id}_inner_zone_polygon",
                                zIndex = zindexProvider.polylineZIndex()
                            ),
                            userData = "${innerZone.points}",
                            alpha = 100,
                        )
                        // Speed-limit markers appear only at the LARGE_PIN low-speed type and need
                        // a value. The value is drawn with the zone's schedule type, or DEFAULT
                        // when that is missing.
                        if (zoomState?.lowSpeedType != MapType.LARGE_PIN) return@forEach
                        innerZone.value ?: return@forEach
                        updateMarkers += GisMarker(
                            id = innerZone.id ?: "",
                            marker = GisExtensions.toGisMarker(
                                innerZone = innerZone,
                                imageFactory = rawMapStore.getSpeedLimitImage(
                                    innerZone.scheduleType
                                        ?: GeneralZonesResponse.ScheduleType.DEFAULT,
                                    innerZone.value
                                ),
                                zindexProvider.selectedZIndex(),
                                "${innerZone.id}_inner_zone_marker"
                            ),
                            userData = zoomState.lowSpeedType.name,
                        )
                    }
                    InnerZone.ZoneType.NotAllowed -> {
                        innerZone.points ?: return@forEach
                        updateZones += GisPolygon(
                            id = innerZone.id ?: "",
                            polygon = GisExtensions.toGisZone(
                                innerZone = innerZone,
                                context = context,
                                id = "${innerZone.id}_inner_zone_polygon",
                                zindexProvider.zoneZIndex()
                            ),
                            userData = "${innerZone.points}",
                            alpha = 100,
                        )
                        // The no-ride marker appears only at the LARGE_PIN noRideType.
                        if (zoomState?.noRideType != MapType.LARGE_PIN) return@forEach
                        updateMarkers += GisMarker(
                            id = innerZone.id ?: "",
                            marker = GisExtensions.toGisMarker(
                                innerZone = innerZone,
                                imageFactory = rawMapStore.getRideNotAllowedIcon(),
                                zindexProvider.selectedZIndex(),
                                "${innerZone.id}_inner_zone_marker"
                            ),
                            userData = zoomState.noRideType.name,
                        )
                    }
                    InnerZone.ZoneType.Restricted -> {
                        innerZone.points ?: return@forEach
                        updateZones += GisPolygon(
                            id = innerZone.id ?: "",
                            polygon = GisExtensions.toGisZone(
                                innerZone = innerZone,
                                context = context,
                                id = "${innerZone.id}_inner_zone_polygon",
                                zIndex = zindexProvider.zoneZIndex()
                            ),
                            polyline = GisExtensions.toGisPolyline(
                                innerZone = innerZone,
                                context = context,
                                id = "${innerZone.id}_inner_zone_polygon",
                                zindexProvider.polylineZIndex()
                            ),
                            userData = "${innerZone.points}",
                            alpha = 100,
                        )
                        // Restricted zones use the same noRideType check as NotAllowed zones.
                        if (zoomState?.noRideType != MapType.LARGE_PIN) return@forEach
                        updateMarkers += GisMarker(
                            id = innerZone.id ?: "",
                            marker = GisExtensions.toGisMarker(
                                innerZone = innerZone,
                                imageFactory = rawMapStore.getRestrictedIcon(),
                                zindexProvider.selectedZIndex(),
                                "${innerZone.id}_inner_zone_marker"
                            ),
                            userData = zoomState.noRideType.name,
                        )
                    }
                }
            }
            // Polygons and their polylines are removed and added together, so each tracked entry's
            // polyline leaves and arrives with its polygon.
            val addZones = updateZones.filterNot { isSamePolygon(innerZonePolygons, it) }
            val removeZones = innerZonePolygons.filterNot { isSamePolygon(updateZones, it) }
            if (removeZones.isNotEmpty()) {
                mapObjectManager?.removeObjects(removeZones.map { it.polygon })
                mapObjectManager?.removeObjects(removeZones.mapNotNull { it.polyline })
                removeZones.forEach { innerZonePolygons.remove(it) }
            }
            if (addZones.isNotEmpty()) {
                mapObjectManager?.addObjects(addZones.map { it.polygon })
                mapObjectManager?.addObjects(addZones.mapNotNull { it.polyline })
                addZones.forEach { innerZonePolygons.add(it) }
            }
            val addList = updateMarkers.filterNot { isSameMarker(innerZoneMarkers, it) }
            val removeList = innerZoneMarkers.filterNot { isSameMarker(updateMarkers, it) }
            mapObjectManager?.removeAndAddObjects(
                toRemove = removeList.map { it.marker },
                toAdd = addList.map { it.marker }
            )
            removeList.forEach { innerZoneMarkers.remove(it) }
            addList.forEach { innerZoneMarkers.add(it) }
        } else {
            // Hiding the layer clears polygons, polylines and zone markers in one call.
            mapObjectManager?.removeObjects(
                innerZonePolygons.map { it.polygon } + innerZonePolygons.mapNotNull { it.polyline } + innerZoneMarkers.map { it.marker }
            )
            innerZonePolygons.clear()
            innerZoneMarkers.clear()
        }
    }

    /**
     * Uses the same flags and diff as renderScooters. Here the selected icon and the large-pin
     * icon do not depend on charge.
     */
    private fun renderBikes(
        isFreeTransportVisible: Boolean,
        isTransportLayerVisible: Boolean,
        bikeMarkers: List<BikeMarker>,
        iconUtils: MapIconUtils,
        selectedMarker: SelectedMarker?,
        zoomState: ZoomState?,
    ) {
        if (isFreeTransportVisible && isTransportLayerVisible) {
            val currentId = (selectedMarker as? SelectedMarker.Transport)?.id
            val updateMarkers = bikeMarkers.map {
                val zoomType = zoomState?.transportType
                val transportType = TransportType.Bike
                val icon = when {
                    currentId == it.id -> rawMapStore.getSelectedTransportMarker(type = transportType)
                    zoomType == MapType.LARGE_PIN -> rawMapStore.getTransportIcon(type = transportType)
                    zoomType == MapType.SMALL_PIN -> rawMapStore.getSmallTransportIcon(transportType)
                    zoomType == MapType.DOT -> rawMapStore.getDotIcon(true)
                    else -> return@map null
                } ?: return@map null
                GisMarker(
                    id = it.id,
                    marker = GisExtensions.toGisMarker(
                        bikeMarker = it,
                        imageFactory = icon,
                        zindexProvider.activeRentZIndex(it.id, currentId),
                        "${it.id}_bike_marker",
                        anchor = iconUtils.getCenterAnchor()
                    )
                        ?: return@map null,
                    userData = if (currentId == it.id) "selectedVehicleId" else zoomType.toString(),
                )
            }.filterNotNull()
            val addList = updateMarkers.filterNot { isSameMarker(this.bikeMarkers, it) }
            val removeList = this.bikeMarkers.filterNot { isSameMarker(updateMarkers, it) }
            mapObjectManager?.removeAndAddObjects(
                toRemove = removeList.map { it.marker },
                toAdd = addList.map { it.marker }
            )
            removeList.forEach { this.bikeMarkers.remove(it) }
            addList.forEach { this.bikeMarkers.add(it) }
        } else {
            mapObjectManager?.removeObjects(this.bikeMarkers.map { it.marker })
            this.bikeMarkers.clear()
        }
    }

    /**
     * Works like renderScooters for e-bikes, with the large-pin icon built from charge and type.
     */
    private fun renderEBikes(
        isFreeTransportVisible: Boolean,
        isTransportLayerVisible: Boolean,
        markers: List<EBikeMarker>,
        iconUtils: MapIconUtils,
        selectedMarker: SelectedMarker?,
        zoomState: ZoomState?,
    ) {
        if (isFreeTransportVisible && isTransportLayerVisible) {
            val currentId = (selectedMarker as? SelectedMarker.Transport)?.id
            val updateMarkers = markers.map {
                val zoomType = zoomState?.transportType
                val transportType = TransportType.EBike
                val icon = when {
                    currentId == it.id -> rawMapStore.getSelectedTransportMarker(
                        charge = it.charge,
                        type = transportType,
                    )
                    zoomType == MapType.DOT -> rawMapStore.getDotIcon(true)
                    zoomType == MapType.SMALL_PIN -> rawMapStore.getSmallTransportIcon(transportType)
                    zoomType == MapType.LARGE_PIN -> rawMapStore.getTransportIcon(
                        it.charge,
                        transportType
                    )
                    else -> return@map null
                } ?: return@map null
                GisMarker(
                    id = it.id,
                    marker = GisExtensions.toGisMarker(
                        eBikeMarker = it,
                        imageFactory = icon,
                        zindexProvider.activeRentZIndex(it.id, currentId),
                        "${it.id}_e_bike_marker",
                        anchor = iconUtils.getCenterAnchor()
                    )
                        ?: return@map null,
                    userData = if (currentId == it.id) "selectedVehicleId" else zoomType.toString(),
                )
            }.filterNotNull()
            val addList = updateMarkers.filterNot { isSameMarker(eBikeMarkers, it) }
            val removeList = eBikeMarkers.filterNot { isSameMarker(updateMarkers, it) }
            mapObjectManager?.removeAndAddObjects(
                toRemove = removeList.map { it.marker },
                toAdd = addList.map { it.marker }
            )
            removeList.forEach { eBikeMarkers.remove(it) }
            addList.forEach { eBikeMarkers.add(it) }
        } else {
            mapObjectManager?.removeObjects(eBikeMarkers.map { it.marker })
            eBikeMarkers.clear()
        }
    }

    /**
     * Rent zones are always on the map; only their fill changes. They are filled at 0.3 only when
     * the zoom state's rent type is POLYGON and its fog type is NONE; otherwise the fill is 0. A
     * null zoomState counts as not visible. userData holds this flag, so toggling it replaces
     * every rent polygon.
     */
    private fun renderRentZones(
        rentZones: List<RentZone>,
        zoomState: ZoomState?,
    ) {
        val isPolygonVisible =
            zoomState?.rentZoneType == MapType.POLYGON && zoomState.warFogType == MapType.NONE
        val transparency = if (isPolygonVisible) 0.3f else 0f
        val updateZones = rentZones.map {
            GisPolygon(
                id = it.id,
                polygon = GisExtensions.toGisZone(
                    rentZone = it,
                    context = context,
                    transparency = transparency,
                    id = "${it.id}_rent_zone_polygon",
                    zindexProvider.zoneZIndex()
                ),
                userData = "$isPolygonVisible",
                alpha = 100,
            )
        }
        val addList = updateZones.filterNot { isSamePolygon(rentZonePolygons, it) }
        val removeList = rentZonePolygons.filterNot { isSamePolygon(updateZones, it) }
        if (removeList.isNotEmpty()) {
            mapObjectManager?.removeObjects(removeList.map { it.polygon })
            removeList.forEach { rentZonePolygons.remove(it) }
        }
        if (addList.isNotEmpty()) {
            mapObjectManager?.addObjects(addList.map { it.polygon })
            addList.forEach { rentZonePolygons.add(it) }
        }
    }

    /**
     * The fog is one polygon built with the holes. It is shown at transparency 0.25 only when the
     * fog type is POLYGON and there is at least one hole; otherwise it is 0. The alpha is that
     * value times 100, so 0.25 gives 25 and 0 gives 0.
     */
    private fun renderWarFog(
        warFogHoles: List<List<LatLng>>,
        zoomState: ZoomState?,
    ) {
        val isPolygonVisible =
            zoomState?.warFogType == MapType.POLYGON && warFogHoles.isNotEmpty()
        val transparency = if (isPolygonVisible) 0.25f else 0f
        val fillColor = context.getColor(ResourceIds.warFogColor)
        val alpha = (transparency * 100).toInt()
        val updateZone = GisPolygon(
            id = "warFog",
            polygon = getWarFogPolygon(
                "war_fog",
                warFogHoles,
                alpha,
                fillColor
            ),
            userData = "$isPolygonVisible$warFogHoles",
            alpha = alpha,
        )
        // The key joins the visibility flag with the holes' text, for example true followed by the
        // hole list. The polygon is swapped only when one of the two changes; an equal key leaves
        // the map untouched.
        if (warFogPolygon?.userData != updateZone.userData) {
            warFogPolygon?.let { mapObjectManager?.removeObject(it.polygon) }
            warFogPolygon = updateZone
            mapObjectManager?.addObject(updateZone.polygon)
        }
    }

    /**
     * City markers are always drawn, with no visibility flag. Their icon comes from each city's
     * style and text, and their identity from id and userData. Entries whose marker cannot be
     * built are dropped.
     */
    private fun renderCityMarkers(cityMarkers: List<CityMarker>) {
        val updateMarkers = cityMarkers.map {
            val transportLabelType = it.transportLabelType
            val icons = rawMapStore.getCityMarkerImage(it.iconStyle, it.iconText)
            GisMarker(
                id = it.id,
                marker = GisExtensions.toGisMarker(
                    city = it,
                    imageFactory = icons,
                    transportLabelType,
                    zindexProvider.cityZIndex()
                )
                    ?: return@map null,
                userData = it.userData,
            )
        }.filterNotNull()
        val addList = updateMarkers.filterNot { isSameMarker(this.cityMarkers, it) }
        val removeList = this.cityMarkers.filterNot { isSameMarker(updateMarkers, it) }
        mapObjectManager?.removeAndAddObjects(
            toRemove = removeList.map { it.marker },
            toAdd = addList.map { it.marker }
        )
        removeList.forEach { this.cityMarkers.remove(it) }
        addList.forEach { this.cityMarkers.add(it) }
    }

    /**
     * The identity check used by every marker diff: id, userData and drawn position must all
     * match. Because position is part of it, a marker whose position changes is removed and
     * re-added rather than moved. Activity markers are the exception, since renderActivities moves
     * the tracked ones itself.
     */
    private fun isSameMarker(list: List<GisMarker>, marker: GisMarker): Boolean {
        return list.any {
            it.id == marker.id
                    && it.userData == marker.userData
                    && it.marker.position == marker.marker.position
        }
    }

    /**
     * Polygons compare only id and userData. A shape change is therefore noticed only when it
     * shows up in userData, as it does with the inner zones' points.
     */
    private fun isSamePolygon(
        list: List<GisPolygon>,
        it: GisPolygon
    ): Boolean {
        return list.any { gisTransportZone ->
            gisTransportZone.id == it.id && gisTransportZone.userData == it.userData
        }
    }

    /**
     * Circles compare id and center position; radius and color are not part of the check.
     */
    private fun isSameCircle(
        list: List<GisCircle>,
        it: GisCircle
    ): Boolean {
        return list.any { gisTransportZoneCircle ->
            gisTransportZoneCircle.id == it.id && gisTransportZoneCircle.circle.position == it.circle.position
        }
    }

    companion object
}
