/*
 * Composes the main map screen from state held by five view models and the caller's flags, merged
 * into one MapViewParams. That is handed to either the Gis or the Google map host, chosen by the
 * provider in MapViewModel's state. User actions coming back from the map arrive through one
 * MapCallbacks object and are routed as events to the matching view models. Once a host reports
 * its GisMapController, it is stored in the shared mapController state, and camera and zoom
 * effects are applied through it. A lifecycle observer sends create events to four view models on
 * ON_CREATE.
 */
package app.map5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.citymap.MapEvent as CityEvent
import app.citymap.CityMapViewModel
import app.citymap.CityState
import com.google.android.gms.maps.MapsInitializer
import app.map4.GisMapScreen
import map.camera.GoogleMapScreenHost
import app.map.view.MapCallbacks
import gismap.GisMapController
import app.map.icons.MapIconCache
import app.map.icons.MapIconUtils
import app.map.model.ContextProvider
import app.map.model.MapProvider
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import station.sheet.StationSheetOpener
import app.map.mvi.MapEvent as PbMapEvent
import app.map.mvi.TelsaTiaAction
import app.map.mvi.PbState
import app.map.mvi.PowerBankPromoViewModel
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.Projection
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.MapViewParams
import app.startup.AppStartupViewModel
import app.startup.MapAction
import city.map.CameraCommand
import city.map.MainMapViewModel
import city.map.MapEvent
import city.map.TransportsState
import app.mapstate.MapEvent as ZoneEvent
import app.mapstate.ZoneMapViewModel
import app.mapstate.ZoneState
import store.CollectEffect
import store.collectState
import app.map5.MapEvent as MapScreenEvent

/**
 * Each reader returns State.value; reading it during composition makes MapScreenView recompose
 * whenever that state changes.
 */
private inline fun readMapViewState(state: State<TransportsState>): TransportsState = state.value

private inline fun readZonesState(state: State<ZoneState>): ZoneState = state.value

private inline fun readMarkersState(state: State<CityState>): CityState = state.value

private inline fun readPbState(state: State<PbState>): PbState = state.value

private inline fun readMapState(state: State<MapState2>): MapState2 = state.value

@Composable
private fun GisMapView(
    id: String,
    fragment: Fragment,
    contextProvider: ContextProvider = koinInject(),
    mapIconUtils: MapIconUtils = koinInject(),
    onMapControllerReady: (GisMapController) -> Unit,
    params: MapViewParams,
    callbacks: MapCallbacks
) {
    // The cast throws if the composition's context is not a FragmentActivity, so this view can
    // only be hosted from one.
    val context = LocalContext.current as FragmentActivity
    // Kept across recompositions, so the same icon cache serves the map while this view stays in
    // the composition; it is built again only when the view re-enters composition.
    val iconCache = remember { MapIconCache(context, contextProvider.context, mapIconUtils) }
    
    GisMapScreen(
        id = id,
        fragment = fragment,
        rawMapStore = iconCache,
        sdkContext = contextProvider.context,
        iconUtils = mapIconUtils,
        onMapControllerReady = onMapControllerReady,
        mapViewParams = params,
        onViewListener = callbacks
    )
}


@Composable
private fun GoogleMapScreen(
    fragment: Fragment,
    onMapControllerReady: (GisMapController) -> Unit,
    params: MapViewParams,
    callbacks: MapCallbacks
) {
    // Same FragmentActivity requirement as in GisMapView.
    val context = LocalContext.current as FragmentActivity
    // remember without keys runs the initializer once when this screen enters composition, before
    // GoogleMapScreenHost is composed, and not on every recomposition.
    remember {
        MapsInitializer.initialize(context.applicationContext)
    }
    
    GoogleMapScreenHost(
        fragment = fragment,
        onMapControllerReady = onMapControllerReady,
        params = params,
        callbacks = callbacks
    )
}


@Composable
fun MapScreenView(
    id: String,
    fragment: Fragment,
    mapController: MutableState<GisMapController?>,
    isMapReady: Boolean,
    zoom: Int,
    selectedMarker: SelectedMarker,
    isPbMapLayerVisible: Boolean,
    visibleRadius: Int,
    isPbRentActive: Boolean,
    isTransportLayerVisible: Boolean,
    isUserGestureMoved: Boolean,
    isLocateOnStart: Boolean,
    isBackgroundEnabled: Boolean,
    isPromoVisible: Boolean,
    title: String?,
    isFlagEnabled: Boolean,
    isZoneLayerVisible: Boolean,
    isMarkersVisible: Boolean,
    isRestricted: Boolean,
    zoneMapViewModel: ZoneMapViewModel = koinViewModel(),
    mainMapViewModel: MainMapViewModel = koinViewModel(),
    cityMapViewModel: CityMapViewModel = koinViewModel(),
    powerBankPromoViewModel: PowerBankPromoViewModel = koinViewModel(),
    mapViewModel: MapViewModel = koinViewModel(),
    appStartupViewModel: AppStartupViewModel = koinViewModel(),
    telsaTiaRouter: StationSheetOpener = koinInject(),
    onMenuClicked: () -> Unit,
    onScanClicked: () -> Unit,
) {
    // All five states are read at the top, so a change in any of them recomposes the screen and,
    // through the keys of params below, rebuilds the map parameters.
    val mapState = readMapState(mapViewModel.collectState())
    val zonesState = readZonesState(zoneMapViewModel.collectState())
    val mapViewState = readMapViewState(mainMapViewModel.collectState())
    val cityState = readMarkersState(cityMapViewModel.collectState())
    val pbState = readPbState(powerBankPromoViewModel.collectState())

    // Built once per entry into composition, with no keys, so the object keeps the view models and
    // the onMenuClicked and onScanClicked lambdas captured in that first composition.
    val viewCallbacks = remember {
        object : MapCallbacks {
            override fun onMenuClick() = onMenuClicked()
            override fun onScanClick() = onScanClicked()
            override fun onCloseClick() = mainMapViewModel.handleEvent(MapEvent.OnHideFreeTransports)
            override fun onLocationClick() = mapViewModel.handleEvent(MapScreenEvent.OnLocationClicked)
            override fun onBackClick() = mainMapViewModel.handleEvent(MapEvent.OnOthersLabelClicked)
            override fun onDismiss() = mainMapViewModel.handleEvent(MapEvent.OnNearbyTransportsClick)
            override fun onMarkerClick(id: String, lat: Double, lng: Double, isEmpty: Boolean) =
                mainMapViewModel.handleEvent(MapEvent.OnParkingClicked(id, lat, lng, isEmpty))
            override fun onTutorialClick() = mainMapViewModel.handleEvent(MapEvent.OnShowFreeTransports)
            override fun onMapClick() = mainMapViewModel.handleEvent(MapEvent.OnMapViewLoaded)
            override fun onZoomPlusClick() = mapViewModel.handleEvent(MapScreenEvent.OnZoomPlusClicked)
            override fun onTransportSelected(
                id: String,
                backgroundScreen: BackgroundScreen,
                transportType: TransportType?,
                referralCode: String?
            ) {
                // The startup view model receives the transport type before the main view model
                // receives the selection itself.
                appStartupViewModel.handleEvent(MapAction.OnTransportMarkerTap(transportType))
                mainMapViewModel.handleEvent(
                    MapEvent.OnTransportsClicked(id, referralCode, backgroundScreen)
                )
            }
            override fun onSollaTraClick(sollaTraId: String) =
                powerBankPromoViewModel.handleEvent(PbMapEvent.OnSollaTraClicked(sollaTraId))
            override fun onZoneClick(
                zoneId: String,
                zoneType: ZoneType,
                zoneSpeedLimitValue: Long?,
                scheduleType: GeneralZonesResponse.ScheduleType?
            ) {
                zoneMapViewModel.handleEvent(
                    ZoneEvent.OnZoneClicked(zoneId, zoneType, zoneSpeedLimitValue, scheduleType)
                )
            }
            override fun onCameraChanged(
                lat: Double,
                lng: Double,
                zoom: Float,
                visibleRadius: Double,
                projection: Projection?,
                isUserGestureMoved: Boolean
            ) {
                // Inside this method, lat, zoom, visibleRadius and isUserGestureMoved are the
                // callback's own arguments, which shadow MapScreenView's parameters of the same
                // names. One camera move fans out to four view models, and the city view model
                // gets only the zoom.
                zoneMapViewModel.handleEvent(ZoneEvent.OnPositionChange(lat, lng, zoom, projection))
                cityMapViewModel.handlePositionChange(CityEvent.OnPositionChange(zoom))
                mainMapViewModel.handleEvent(
                    MapEvent.OnPositionChange(
                        isUserGestureMoved, lat, lng, zoom, visibleRadius, projection
                    )
                )
                powerBankPromoViewModel.handleEvent(
                    PbMapEvent.OnPositionChange(lat, lng, zoom, visibleRadius)
                )
            }
            override fun onPromoClick(promoMarker: PromoMarker) {
                powerBankPromoViewModel.handleEvent(PbMapEvent.OnPromoMarkerClick(promoMarker))
                appStartupViewModel.handleEvent(MapAction.OnPromoMarkerTap(promoMarker))
            }
            override fun onRefresh() =
                mapViewModel.handleEvent(MapScreenEvent.OnZoomMinusClicked)

            // Called once the map has handed over its controller
            fun onMapViewLoaded() {
                // This method is not part of MapCallbacks, so the map hosts cannot call it. It is
                // reached only through onMapControllerReady below, and it notifies the map view
                // model before the main map view model.
                mapViewModel.handleEvent(MapScreenEvent.OnMapViewLoaded)
                mainMapViewModel.handleEvent(MapEvent.OnMapViewLoaded)
            }
        }
    }

    // Recomputed whenever any flag or any of the five states changes. The screen's own zoom,
    // visibleRadius and isUserGestureMoved parameters feed it, not the values reported by
    // onCameraChanged.
    val params = remember(
        isMapReady, zoom, selectedMarker, isPbMapLayerVisible, visibleRadius, isPbRentActive,
        isTransportLayerVisible, isUserGestureMoved, isLocateOnStart, isBackgroundEnabled, isPromoVisible,
        title, isFlagEnabled, isZoneLayerVisible, isMarkersVisible, isRestricted,
        zonesState, mapViewState, cityState, pbState, mapState
    ) {
        // When zones is null, the zones == null argument is true, and rentZones, warFogHoles and
        // innerZones all fall back to emptyList().
        val zones = zonesState.zones
        // Arguments are positional, so their order must match the MapViewParams constructor. Both
        // the isTransportLayerVisible parameter and mapViewState.isTransportLayerVisible are
        // passed, in different slots.
        MapViewParams(
            isPbMapLayerVisible,
            visibleRadius,
            isMapReady,
            isPbRentActive,
            mapViewState.isTransportLayerVisible,
            false,
            isTransportLayerVisible,
            mapState.currentLocation,
            zoom,
            isMarkersVisible,
            zones == null,
            isZoneLayerVisible,
            cityState.markers,
            mapViewState.activities,
            isBackgroundEnabled,
            isPromoVisible,
            mapViewState.transports.scooterMarkers,
            mapViewState.transports.bikeMarkers,
            mapViewState.transports.eBikeMarkers,
            mapViewState.transports.parkingMarkers,
            selectedMarker,
            zonesState.zoomState,
            pbState.sollaTraMarkers,
            pbState.isPbMapLayerVisible,
            zones?.rentZones ?: emptyList(),
            zones?.warFogHoles ?: emptyList(),
            zones?.innerZones ?: emptyList(),
            title,
            pbState.promoMarkers,
            isUserGestureMoved,
            isLocateOnStart,
            isFlagEnabled,
            isRestricted,
        )
    }

    // While the provider is null, nothing is drawn. The effect collectors below still run, but
    // they find no controller.
    when (mapState.mapState) {
        MapProvider.Gis -> {
            // The controller is stored in the caller-owned mapController state first, so it is
            // already set when onMapViewLoaded tells the view models that the map is ready.
            val onMapControllerReady = remember(mapController, mapViewModel, mainMapViewModel) {
                { controller: GisMapController ->
                    mapController.value = controller
                    viewCallbacks.onMapViewLoaded()
                }
            }
            GisMapView(
                id = id,
                fragment = fragment,
                onMapControllerReady = onMapControllerReady,
                params = params,
                callbacks = viewCallbacks
            )
        }
        MapProvider.Google -> {
            // This is the same handler as in the Gis branch, so both providers report readiness
            // the same way.
            val onMapControllerReady = remember(mapController, mapViewModel, mainMapViewModel) {
                { controller: GisMapController ->
                    mapController.value = controller
                    viewCallbacks.onMapViewLoaded()
                }
            }
            GoogleMapScreen(fragment, onMapControllerReady, params, viewCallbacks)
        }
        // No map provider chosen yet
        null -> {}
    }

    // Until a controller has been stored, mapController.value is null and the ?. calls make these
    // commands do nothing.
    mapViewModel.CollectEffect { effect ->
        when (effect) {
            is MapCommand.ChangeCameraPosition -> {
                mapController.value?.moveTo(effect.lat, effect.lng, effect.zoom, effect.locateOnStart)
            }
            is MapCommand.ChangeZoom -> {
                mapController.value?.zoomBy(effect.delta)
            }
        }
    }

    // The main map view model can also move the camera. Both collectors act on the same
    // controller, so whichever ChangeCameraPosition effect arrives last sets the position.
    mainMapViewModel.CollectEffect { effect ->
        when (effect) {
            is CameraCommand.ChangeCameraPosition -> {
                mapController.value?.moveTo(effect.lat, effect.lng, effect.zoom, effect.locateOnStart)
            }
        }
    }
    
    powerBankPromoViewModel.CollectEffect { effect ->
        when (effect) {
            is TelsaTiaAction.ShowTelsaTia -> {
                // The station sheet is opened through the hosting fragment's child fragment
                // manager, which ties it to that fragment.
                telsaTiaRouter.showStation(fragment.childFragmentManager, effect.nearestSollaTra)
            }
        }
    }
    
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer, and the old observer is
    // removed in onDispose.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                appStartupViewModel.handleEvent(MapAction.OnCreateMap)
                mapViewModel.handleEvent(MapScreenEvent.OnCreate)
                mainMapViewModel.handleEvent(MapEvent.OnCreate)
                powerBankPromoViewModel.handleEvent(PbMapEvent.OnCreate)
            }
        }
        // LifecycleRegistry brings a newly added observer up to the current state. ON_CREATE
        // therefore reaches it even if the owner is already created or started, and the four
        // create events are sent each time an observer is added.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
