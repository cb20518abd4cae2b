/*
 * Drives a map screen in MVI style: events enter through handleEvent, camera moves and zoom steps
 * leave as side-effect commands, and the latest coordinates are kept in state. OnCreate stores the
 * map state from the coordinates provider and starts a background job. That job runs logging setup
 * and loading-timeout logging alongside a coordinate observer. OnMapViewLoaded places the camera
 * once and then tracks an event. locationJob keeps the observer job, so a repeated OnCreate
 * cancels the earlier one instead of adding a second collector.
 */
package app.map5

import androidx.lifecycle.viewModelScope
import app.geo2.LocationProvider
import app.gps.GpsPermissionController
import actions.LabelActions
import app.map.loading.MapLoadingController
import app.preferences.AppSettingsStore
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.evsarix.CoordinatesProvider
import ru.altavan.core_location.api.entity.MapCoordinates
import ui.base.MviViewModel

class MapViewModel(
        private val platformInteractor: CoordinatesProvider,
        private val websocketInteractor: WebsocketEvents,
        private val mapLoggingInteractor: LabelActions,
        internal val mapLoadingInteractor: MapLoadingController,
        private val geolocationManager: LocationProvider,
        private val gpsPermissionInteractor: GpsPermissionController,
        private val dispatcherIO: CoroutineDispatcher,
        private val pushWooshEventsRepository: AppSettingsStore,
) : MviViewModel<MapState2, MapCommand, MapEvent>(MapState2()) {
    /**
     * Set only by observeMapState and replaced each time it runs; null until the first OnCreate.
     */
    private var locationJob: Job? = null

    override fun handleEvent(event: MapEvent) {
        when (event) {
            MapEvent.OnCreate -> loadMap()
            MapEvent.OnMapViewLoaded -> notifyMapLoaded()
            // Centering is handed to the permission controller as a callback rather than run here,
            // so the camera moves only when that controller invokes it.
            MapEvent.OnLocationClicked -> gpsPermissionInteractor.setOnGranted { centerOnLocation() }
            MapEvent.OnZoomPlusClicked -> zoomIn()
            MapEvent.OnZoomMinusClicked -> zoomOut()
        }
    }

    private fun zoomOut() {
        // The sign of the value separates zoom out (-1) from zoom in (+1, below).
        viewModelScope.launch { emitSideEffect(MapCommand.ChangeZoom(-1F)) }
    }

    private fun zoomIn() {
        viewModelScope.launch { emitSideEffect(MapCommand.ChangeZoom(1F)) }
    }

    private suspend fun initLocation() {
        // Only the first activity is consulted; an empty list gives a null location here.
        val location = websocketInteractor.activities.value.firstOrNull()?.location
        val lat = location?.lat
        val lng = location?.lng

        // The elvis chain belongs to the else branch. Both activity coordinates present gives them
        // directly. Otherwise the provider's coordinates are used, then the default. For example,
        // an activity with lat but null lng falls through to getCoordinates().
        val coordinates =
                if ((lat != null) && (lng != null)) MapCoordinates(lat, lng) else null
                        ?: geolocationManager.getCoordinates() ?: MapCoordinates.DEFAULT_COORDINATES
        // Zoomed far out when only the fallback coordinates are known
        val zoom = if (coordinates == MapCoordinates.DEFAULT_COORDINATES) 3F else 17f
        emitSideEffect(
                MapCommand.ChangeCameraPosition(
                        lat = coordinates.latitude,
                        lng = coordinates.longitude,
                        zoom = zoom,
                        locateOnStart = true
                )
        )
        // State is updated after the camera command has been emitted.
        updateState { it.copy(currentLocation = coordinates) }
    }

    private fun loadMap() {
        // Runs in its own coroutine, so observeMapState starts without waiting for provide().
        viewModelScope.launch { updateState { it.copy(mapState = platformInteractor.provide()) } }
        observeMapState()
    }

    private fun observeMapState() {
        // Cancels any earlier job so repeated OnCreate events do not stack coordinate collectors.
        locationJob?.cancel()
        locationJob =
                viewModelScope.launch(dispatcherIO) {
                    // The collector usually keeps this job alive. A failure in any of the three
                    // children cancels the other two and the whole job.
                    awaitAll(
                            async { mapLoggingInteractor.init() },
                            async { mapLoadingInteractor.logLoadingTimeout() },
                            async {
                                geolocationManager.observeCoordinates().collect { coordinates ->
                                    updateState { it.copy(currentLocation = coordinates) }
                                }
                            }
                    )
                }
    }

    private fun centerOnLocation() {
        viewModelScope.launch(dispatcherIO) {
            // With no coordinates available, neither the state nor the camera changes.
            val coordinates = geolocationManager.getCoordinates() ?: return@launch

            updateState { it.copy(currentLocation = coordinates) }
            // The state update is visible 250 ms before the camera command is sent.
            delay(DELAY_FOR_TOSTER)
            emitSideEffect(
                    MapCommand.ChangeCameraPosition(
                            lat = coordinates.latitude,
                            lng = coordinates.longitude,
                            zoom = 17f,
                            locateOnStart = true
                    )
            )
        }
    }

    private fun notifyMapLoaded() {
        viewModelScope.launch {
            // initLocation is awaited, so the event is tracked only after the camera command. An
            // exception there skips the tracking.
            initLocation()
            pushWooshEventsRepository.trackEvent(PUSHWOOSH_EVENT_MAP_LOADED_CUSTOM)
        }
    }

    companion object {
        private const val DELAY_FOR_TOSTER = 250L
        private const val PUSHWOOSH_EVENT_MAP_LOADED_CUSTOM = "CUSTOM_MAP_LOADED"
    }
}
