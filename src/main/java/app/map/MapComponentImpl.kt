/*
 * Renders a map in Compose by choosing one of two Android view-backed map implementations from the
 * requested provider and feeding it the caller's markers, polygons, polylines and circles. Each
 * branch builds its platform view once inside AndroidView. It keeps that view, and the map handles
 * the view reports back, in remembered state, and then drives it from LaunchedEffect blocks keyed
 * on the input lists. A separate readiness effect waits until the map reports its camera or
 * GoogleMap, then pushes all four lists at once and hands a controller onward. The Google branch
 * also forwards the host lifecycle to its MapView and tears it down through MapViewDisposable.
 */
package app.map

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import app.map.model.CameraPositionStore
import app.map.model.Circle
import app.map.model.ContextProvider
import app.map.model.MapLayerMarker
import app.map.model.MapMarker
import app.map.model.OnMapPositionChangedCallback
import app.map.model.MapProvider
import app.map.model.MapRenderer2
import app.map.model.Padding
import app.map.model.Polygon
import app.map.model.Polyline2
import app.map2.MapObjectManager2
import app.map2.MarkerImageCache
import app.map3.CustomMapView
import app.map3.MarkerIconCache
import org.koin.compose.koinInject
import ru.alneria.sdk.map.Camera
import uikit.theme.AppTheme
import uikit.R

/**
 * [MapRenderer2] implementation. Dispatches to the Gis or the Google map based on the map type.
 */
class MapComponentImpl : MapRenderer2 {

    /**
     * Both branches receive every argument unchanged, except that id becomes
     * centerCameraPositionState for the Gis view. Switching mapType between compositions calls a
     * different composable, so the previous view and all its remembered state leave composition.
     */
    @Composable
    override fun render(
        modifier: Modifier,
        id: String,
        enabledUserLocation: Boolean,
        mapType: MapProvider,
        markers: List<MapMarker>,
        polygons: List<Polygon>,
        polylines: List<Polyline2>,
        circles: List<Circle>,
        padding: Padding,
        onMapPositionChanged: (OnMapPositionChangedCallback) -> Unit,
        onMapControllerReady: (MapLayerMarker) -> Unit,
        onMarkerClicked: (MapMarker) -> Unit,
        onPolygonClicked: (Polygon) -> Unit
    ) {
        when (mapType) {
            MapProvider.Gis -> {
                GisMapView(
                    modifier = modifier,
                    centerCameraPositionState = id,
                    enabledUserLocation = enabledUserLocation,
                    mapPadding = padding,
                    markers = markers,
                    polygons = polygons,
                    polylines = polylines,
                    circles = circles,
                    onMapPositionChanged = onMapPositionChanged,
                    onMapControllerReady = onMapControllerReady,
                    onMarkerClicked = onMarkerClicked,
                    onPolygonClicked = onPolygonClicked
                )
            }
            MapProvider.Google -> {
                GoogleMapView(
                    modifier = modifier,
                    id = id,
                    enabledUserLocation = enabledUserLocation,
                    padding = padding,
                    markers = markers,
                    polygons = polygons,
                    polylines = polylines,
                    circles = circles,
                    onMapPositionChanged = onMapPositionChanged,
                    onMapControllerReady = onMapControllerReady,
                    onMarkerClicked = onMarkerClicked,
                    onPolygonClicked = onPolygonClicked
                )
            }
        }
    }

    /**
     * The MapObjectManager2 reports its camera through the callback that fills cameraState. Until
     * that happens, the per-list effects below run against whatever manager state exists. The
     * block handed to CollectLaunchedEffectForControl sets all four lists and then calls
     * onMapControllerReady.
     */
    @Composable
    private fun GisMapView(
        modifier: Modifier,
        centerCameraPositionState: String,
        enabledUserLocation: Boolean,
        mapPadding: Padding,
        markers: List<MapMarker>,
        polygons: List<Polygon>,
        polylines: List<Polyline2>,
        circles: List<Circle>,
        onMapPositionChanged: (OnMapPositionChangedCallback) -> Unit,
        onMapControllerReady: (MapLayerMarker) -> Unit,
        onMarkerClicked: (MapMarker) -> Unit,
        onPolygonClicked: (Polygon) -> Unit,
        cameraPositionStore: CameraPositionStore = koinInject(),
        contextProvider: ContextProvider = koinInject()
    ) {
        // The cache is built once per composition from the stored camera position and kept in
        // state, so recomposition reuses the same instance that the factory passed to
        // MapObjectManager2.
        val markerImageCacheState = remember { mutableStateOf(MarkerImageCache(contextProvider.context)) }
        // Null until the AndroidView factory runs, so every use below goes through ?. and does
        // nothing while the view does not exist yet.
        val mapObjectManagerState = remember { mutableStateOf<MapObjectManager2?>(null) }
        // Filled only by the manager's camera callback; its change from null to non-null flips the
        // key of the readiness effect.
        val cameraState = remember { mutableStateOf<Camera?>(null) }
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(colorResource(R.color.map_background)),
            contentAlignment = Alignment.CenterStart
        ) {
            // The factory runs only once per view. Later changes to centerCameraPositionState,
            // enabledUserLocation or the callbacks do not reach the MapObjectManager2 that was
            // already built.
            AndroidView(
                factory = { context ->
                    val mapObjectManager = MapObjectManager2(
                        centerCameraPositionState,
                        enabledUserLocation,
                        { camera -> cameraState.value = camera },
                        onMapPositionChanged,
                        onPolygonClicked,
                        onMarkerClicked,
                        {},
                        cameraPositionStore,
                        contextProvider,
                        markerImageCacheState.value,
                        context
                    )
                    mapObjectManager.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    mapObjectManager.initMapView()
                    mapObjectManagerState.value = mapObjectManager
                    mapObjectManager
                }
            )
        }
        // LaunchedEffect keeps the block from the composition in which its key last changed. The
        // lists applied here are therefore those present when the camera first became non-null,
        // and later list changes arrive only through the per-list effects below.
        CollectLaunchedEffectForControl(cameraState.value) { controller ->
            mapObjectManagerState.value?.setMarkers(markers)
            mapObjectManagerState.value?.setPolygons(polygons)
            mapObjectManagerState.value?.setPolylines(polylines)
            mapObjectManagerState.value?.setCircles(circles)
            onMapControllerReady(controller)
        }
        // Each of these effects restarts when its list is no longer equal to the previous one. For
        // example, a markers list that gains one item relaunches only this effect, which hands the
        // new list and the shared manager state to the lambda object.
        LaunchedEffect(markers, AddMarkersLambda(markers, mapObjectManagerState))
        LaunchedEffect(polygons, AddPolylinesLambda(polygons, mapObjectManagerState))
        LaunchedEffect(polylines, AddPolygonsLambda(polylines, mapObjectManagerState))
        LaunchedEffect(circles, AddClusterItemsLambda(circles, mapObjectManagerState))
        // Keyed on polylines, padding and the camera together, so the fit runs on the first
        // composition with a null camera, again when the camera arrives, and whenever polylines or
        // padding change.
        LaunchedEffect(
            polylines,
            mapPadding,
            cameraState.value,
            FitPolygonToCameraLambda(cameraState, polylines, mapPadding)
        )
    }

    /**
     * CustomMapView reports its MapView and GoogleMap through two callbacks that fill mapViewState
     * and googleMapState. Readiness here is keyed on the GoogleMap rather than a camera.
     */
    @Composable
    fun GoogleMapView(
        modifier: Modifier,
        id: String,
        enabledUserLocation: Boolean,
        padding: Padding,
        markers: List<MapMarker>,
        polygons: List<Polygon>,
        polylines: List<Polyline2>,
        circles: List<Circle>,
        onMapPositionChanged: (OnMapPositionChangedCallback) -> Unit,
        onMapControllerReady: (MapLayerMarker) -> Unit,
        onMarkerClicked: (MapMarker) -> Unit,
        onPolygonClicked: (Polygon) -> Unit,
        cameraPositionStore: CameraPositionStore = koinInject()
    ) {
        val lifecycleOwner = LocalLifecycleOwner.current
        val markerIconCacheState = remember { mutableStateOf(MarkerIconCache()) }
        // These three handles start null and are set only from the factory and from
        // CustomMapView's callbacks. The lifecycle observer and the disposer read them when they
        // run, so they see whatever has been reported by then.
        val customMapViewState = remember { mutableStateOf<CustomMapView?>(null) }
        val mapViewState = remember { mutableStateOf<MapView?>(null) }
        val googleMapState = remember { mutableStateOf<GoogleMap?>(null) }
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(AppTheme.current.colors.background.primary),
            contentAlignment = Alignment.CenterStart
        ) {
            AndroidView(
                factory = { context ->
                    val customMapView = CustomMapView(
                        id,
                        enabledUserLocation,
                        { mapView -> mapViewState.value = mapView },
                        { googleMap -> googleMapState.value = googleMap },
                        onMapPositionChanged,
                        onPolygonClicked,
                        onMarkerClicked,
                        {},
                        markerIconCacheState.value,
                        cameraPositionStore,
                        context
                    )
                    customMapView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    customMapView.createMapView()
                    customMapViewState.value = customMapView
                    customMapView
                }
            )
        }
        // Keyed on the lifecycle owner. If the owner changes or the map leaves composition, the
        // returned MapViewDisposable removes the observer and releases the map before any new
        // observer is added.
        DisposableEffect(lifecycleOwner) {
            // Forwards the owner's lifecycle events to the MapView.
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    // onCreate gets a null Bundle, so no saved MapView state is restored. If the
                    // MapView has not been reported yet, ?. drops the event.
                    Lifecycle.Event.ON_CREATE -> mapViewState.value?.onCreate(null)
                    Lifecycle.Event.ON_START -> mapViewState.value?.onStart()
                    Lifecycle.Event.ON_RESUME -> mapViewState.value?.onResume()
                    Lifecycle.Event.ON_PAUSE -> mapViewState.value?.onPause()
                    Lifecycle.Event.ON_STOP -> mapViewState.value?.onStop()
                    Lifecycle.Event.ON_DESTROY -> mapViewState.value?.onDestroy()
                    else -> Unit
                }
            }
            // Adding an observer replays the events up to the owner's current state. For example,
            // an owner that is already RESUMED delivers ON_CREATE, ON_START and ON_RESUME right
            // away.
            lifecycleOwner.lifecycle.addObserver(observer)
            MapViewDisposable(lifecycleOwner, observer, googleMapState, mapViewState, customMapViewState)
        }
        CollectLaunchedEffectForControl(googleMapState.value) { controller ->
            customMapViewState.value?.updateMarkers(markers)
            customMapViewState.value?.updatePolygons(polygons)
            customMapViewState.value?.updatePolylines(polylines)
            customMapViewState.value?.updateCircles(circles)
            onMapControllerReady(controller)
        }
        LaunchedEffect(markers, UpdateMarkersLambda(markers, customMapViewState))
        LaunchedEffect(polygons, UpdatePolylinesLambda(polygons, customMapViewState))
        LaunchedEffect(polylines, UpdatePolygonsLambda(polylines, customMapViewState))
        LaunchedEffect(circles, RemoveClusterItemsLambda(circles, customMapViewState))
        // Keyed only on the GoogleMap, so the fit runs on the first composition with null and
        // again when the map arrives. Later changes to polylines or padding do not rerun it.
        LaunchedEffect(googleMapState.value, FitBoundsToMapLambda(googleMapState, polylines, padding))
    }

    @Composable
    private fun CollectLaunchedEffectForControl(
        camera: Camera?,
        onMapControllerReady: (MapLayerMarker) -> Unit
    ) {
        // The key is a Boolean, so the effect runs on the first composition with false and once
        // more when the camera turns non-null. Replacing one non-null camera with another keeps
        // the key true and does not relaunch the effect.
        LaunchedEffect(camera != null, CameraReadyLambda(camera, onMapControllerReady))
    }

    @Composable
    private fun CollectLaunchedEffectForControl(
        map: GoogleMap?,
        onMapControllerReady: (MapLayerMarker) -> Unit
    ) {
        // Same Boolean-keyed pattern for the GoogleMap: going from null to a map relaunches the
        // effect, while going from one map to another does not.
        LaunchedEffect(map != null, GoogleMapReadyLambda(map, onMapControllerReady))
    }

    private companion object
}
