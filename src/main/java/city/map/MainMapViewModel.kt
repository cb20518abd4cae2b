/*
 * Turns map screen events into state updates and screen events. onEvent routes each MapEvent:
 * OnCreate starts the city and city-config observers, while map loading and position changes
 * reload transports on the IO dispatcher. Clicks are forwarded to the screen listener, most of
 * them only through the GPS permission controller's setOnGranted callback. Two jobs, one for
 * observing and one for transports, are each cancelled before they are relaunched, so at most one
 * of each runs. The helper objects launched here are handed this view model, which gives them
 * access to its internal properties and suspend functions.
 */
package city.map

import mapper.ActivityMarkerMapper
import androidx.lifecycle.viewModelScope
import app.fragment.callbacks.PayEventListener
import app.gps.GpsPermissionController
import app.map.loading.MapLoadingController
import app.mapstate.CityZoneStateHolder
import app.jaldetix.MapOverlayState
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.base_zones.api.entity.CityConfig
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_main_screen.api.entity.HideFreeTransports
import ru.altavan.feature_main_screen.api.entity.ShowFreeTransports
import ru.altavan.feature_main_screen.api.entity.ShowJaldeTix
import ru.altavan.feature_main_screen.api.entity.ShowLanvaDexLabel
import ru.altavan.feature_main_screen.api.entity.ShowOtherTransportSheet
import ru.altavan.feature_main_screen.api.entity.ShowDradaBex
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheet
import ru.altavan.feature_main_screen.map.impl.presentation.entity.Projection
import ru.altavan.feature_main_screen.map.impl.transport.domain.entity.Transports
import transport.map.TransportsLoader
import ui.base.MviViewModel
import zones.ZonesApi

class MainMapViewModel(
    internal val websocketInteractor: WebsocketEvents,
    private val flagrConfigRepository: FlagrConfigRepository,
    internal val transportInteractor: TransportsLoader,
    internal val zoneSharedState: CityZoneStateHolder,
    private val gpsPermissionInteractor: GpsPermissionController,
    internal val zonesInteractor: ZonesApi,
    private val screenInteractor: PayEventListener,
    private val mapLoadingInteractor: MapLoadingController,
    private val dispatcherIO: CoroutineDispatcher,
    private val activityMarkerMapper: ActivityMarkerMapper,
    private val transportDataStore: MapOverlayState
) : MviViewModel<TransportsState, CameraCommand, MapEvent>(
    initialState = TransportsState()
) {

    /**
     * Holds the observer started on OnCreate. Cancelling it before relaunching keeps a repeated
     * OnCreate from running two observer pairs side by side.
     */
    private var stateJob: Job? = null
    /**
     * Shared by the map-loaded refresh and the position-change loader, so starting either one
     * cancels whatever transport work the other still has pending.
     */
    private var transportsJob: Job? = null

    override fun onEvent(event: MapEvent) {
        when (event) {
            is MapEvent.OnCreate -> observeSignals()
            is MapEvent.OnMapViewLoaded -> updateTransportsForLocation()
            is MapEvent.OnPositionChange -> loadCityTransports(event)
            is MapEvent.OnParkingClicked -> gpsPermissionInteractor.setOnGranted { showDradaBex(event) }
            is MapEvent.OnOthersLabelClicked -> gpsPermissionInteractor.setOnGranted { showOtherTransportSheet() }
            is MapEvent.OnNearbyTransportsClick -> gpsPermissionInteractor.setOnGranted { showJaldeTix() }
            is MapEvent.OnHideFreeTransports -> hideFreeTransports()
            is MapEvent.OnShowFreeTransports -> showFreeTransports()
            is MapEvent.OnTransportsClicked -> gpsPermissionInteractor.setOnGranted {
                showTransportSheet(event.id, event.backgroundScreen, event.referralCode)
            }
        }
    }

    internal suspend fun updatePowerbankLayer(isLayerOn: Boolean) {
        // If the powerbank flag is enabled, visibility follows isLayerOn. If it is disabled or
        // isEnabled is null, the layer is forced visible. For example, isEnabled = null with
        // isLayerOn = false gives true.
        updateState {
            copy(isTransportLayerVisible = if (flagrConfigRepository.getPowerbankConfig().isEnabled ?: false) isLayerOn else true)
        }
    }

    internal suspend fun updateWebsocketActivities(activities: List<WebsocketActivity>) {
        updateState {
            copy(activities = activities.map { activityMarkerMapper.toActivityMarker(it) })
        }
        // Markers are replaced even for an empty list, which clears them. Only a non-empty list
        // switches both layers on in the saved city config.
        if (activities.isEmpty()) return
        // Reads the current config value and saves back a copy with both layer flags set, leaving
        // its other fields unchanged.
        val cityConfig = zonesInteractor.getCityConfig().value
        zonesInteractor.saveCityConfig(
            cityConfig.copy(
                transportLayerOn = true,
                powerStationLayerOn = true
            )
        )
    }

    internal suspend fun loadTransports(
        isUserGestureMoved: Boolean,
        mapLatitude: Double,
        mapLongitude: Double,
        mapZoomLevel: Float,
        mapVisibleRadius: Double,
        proj: Projection?,
        cityId: String
    ) {
        // Read once so the same loading flag reaches both loadTransportsAt and
        // resolveNearbyTransports.
        val isLoading = mapLoadingInteractor.isLoading()
        // Starts from the transports already in state. The result is stored before onMapLoaded is
        // signalled.
        val transports = transportInteractor.loadTransportsAt(
            transports = state.value.transports,
            currentCityId = cityId,
            isLoading = isLoading,
            lat = mapLatitude,
            lng = mapLongitude,
            zoom = mapZoomLevel,
            visibleRadius = mapVisibleRadius,
            projection = proj
        )
        updateState { copy(transports = transports) }
        mapLoadingInteractor.onMapLoaded()


        val othersLabel = transportInteractor.resolveNearbyTransports(
            transports = transports,
            isUserGestureMoved = isUserGestureMoved,
            isLoading = isLoading,
            projection = proj
        )
        // Only the others-transport count from the nearby result is sent on, as the label value.
        screenInteractor.onEvent(ShowLanvaDexLabel(othersLabel.othersTransportsCount))
    }

    private fun observeSignals() {
        stateJob?.cancel()
        stateJob = viewModelScope.launch(dispatcherIO) {
            // Both observers run concurrently as children of stateJob, so cancelling stateJob
            // stops both.
            awaitAll(
                async(block = ObserveCityFlow(this@MainMapViewModel)),
                async(block = ObserveCityConfig(this@MainMapViewModel)),
            )
        }
    }

    private fun hideFreeTransports() {
        screenInteractor.onEvent(HideFreeTransports)
    }

    private fun updateTransportsForLocation() {
        // Refreshes only once transports have a location. Otherwise nothing happens, and any
        // running transportsJob is left untouched.
        when (state.value.transports.location) {
            null -> Unit
            else -> {
                transportsJob?.cancel()
                transportsJob = viewModelScope.launch(dispatcherIO) {
                    // Suspends until the city flow emits, then refreshes once for that city's id.
                    val city = KnownCityFlow(zoneSharedState.city)
                        .first()

                    val transports = transportInteractor.refreshTransports(
                        transports = state.value.transports,
                        currentCityId = city.id
                    )

                    updateState { copy(transports = transports) }
                }
            }
        }
    }

    private fun showJaldeTix() {
        // With no stored polygon the event is dropped. In contrast, showOtherTransportSheet sends
        // the polygon even when it is null.
        val polygon = transportDataStore.polygon ?: return
        screenInteractor.onEvent(ShowJaldeTix(visiblePolygon = polygon))
    }

    private fun showOtherTransportSheet() {
        screenInteractor.onEvent(ShowOtherTransportSheet(visiblePolygon = transportDataStore.polygon))
    }

    private fun showDradaBex(event: MapEvent.OnParkingClicked) {
        screenInteractor.onEvent(
            ShowDradaBex(
                id = event.id,
                lat = event.lat,
                lng = event.lng,
                isEmpty = event.isEmpty
            )
        )
    }

    private fun loadCityTransports(event: MapEvent.OnPositionChange) {
        transportsJob?.cancel()
        transportsJob = viewModelScope.launch(dispatcherIO) {
            // collectLatest cancels the running updater whenever a new city value arrives, so only
            // the latest city is applied to this position event.
            KnownCityFlowMapper(zoneSharedState.city)
                .collectLatest(action = CityProjectionUpdater(this@MainMapViewModel, event))
        }
    }

    private fun showFreeTransports() {
        screenInteractor.onEvent(ShowFreeTransports)
    }

    private fun showTransportSheet(
        transportId: String,
        backgroundScreen: BackgroundScreen,
        referralCode: String?
    ) {
        // If no marker matches the id, the coordinates fall back to 0.0, 0.0 and the sheet event
        // is still sent.
        val transport = state.value.transports.findTransportMarkerById(transportId)
        screenInteractor.onEvent(
            ShowTransportSheet(
                transportId = transportId,
                referralCode = referralCode,
                backgroundScreen = backgroundScreen,
                lat = transport?.lat ?: 0.0,
                lng = transport?.lng ?: 0.0
            )
        )
    }
}
