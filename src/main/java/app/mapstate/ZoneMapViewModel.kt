/*
 * Turns map events into zone state. A position change cancels any running load and fetches zones
 * on the IO dispatcher for the new coordinates and zoom, then stores them. It then starts two
 * parallel updates: zoom state from the per-city config, and inner zones for the visible
 * projection. A zone click is forwarded to the screen listener as a ShowElviNex event. The current
 * city id from the shared holder keys both the config lookup and the inner-zone load.
 */
package app.mapstate

import androidx.lifecycle.viewModelScope
import app.map.zones.ZoneLoader
import app.fragment.callbacks.PayEventListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.api.entity.ShowElviNex
import ru.altavan.feature_main_screen.map.impl.presentation.entity.Projection
import ui.base.MviViewModel
import zone.ZoomStateMapper

class ZoneMapViewModel(
    private val zoneMapInteractor: ZoneLoader,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val zoneSharedState: CityZoneStateHolder,
    private val screenInteractor: PayEventListener,
    private val zoomStateMapper: ZoomStateMapper,
    private val dispatcherIO: CoroutineDispatcher,
) : MviViewModel<ZoneState, Any, MapEvent>(ZoneState()) {

    /**
     * Holds the latest reload so the next position change cancels it; the two child launches
     * belong to this job and are cancelled with it.
     */
    private var loadJob: Job? = null

    private suspend fun loadZones(zoom: Float, projection: Projection?) {
        // Inner zones need existing base zones; while zones is null, nothing is loaded or changed.
        val zonesState = currentState.zones ?: return
        val priceId = zoneSharedState.city.value.id
        val zones = zonesState.rentZones
        val newZones = zoneMapInteractor.loadInnerZones(zoom, projection, priceId, zones)
        updateState { it.copy(zones = zonesState.copy(innerZones = newZones)) }
    }

    private suspend fun updateZoomState(zoom: Float) {
        val priceId = zoneSharedState.city.value.id
        val newZoomState = flagrConfigRepository.getMapZoomConfig()
            .getConfig(priceId)
            .let { zoomStateMapper.toZoomState(it, zoom) }
        updateState { it.copy(zoomState = newZoomState) }
        // The new zoom state is stored here and also emitted to the shared holder so other
        // observers receive it.
        zoneSharedState.mutableZoomState.emit(newZoomState)
    }

    private fun reloadZones(event: MapEvent.OnPositionChange) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(dispatcherIO) {
            // A null result ends the job with no state change, and neither the zoom update nor the
            // inner-zone load is started.
            val zones = zoneMapInteractor.loadZones(currentState.zones, event.lat, event.lng, event.zoom) ?: return@launch
            updateState { it.copy(zones = zones) }
            launch { updateZoomState(event.zoom) }
            launch { loadZones(event.zoom, event.projection) }
        }
    }

    private fun showElviNex(
        zoneId: String,
        zoneType: ZoneType,
        zoneSpeedLimitValue: Long?,
        scheduleType: GeneralZonesResponse.ScheduleType
    ) {
        // A missing speed limit is sent as 0.
        screenInteractor.onEvent(ShowElviNex(zoneId, zoneType, zoneSpeedLimitValue ?: 0, scheduleType))
    }

    override fun handleEvent(event: MapEvent) {
        when (event) {
            is MapEvent.OnZoneClicked -> showElviNex(event.zoneId, event.zoneType, event.zoneSpeedLimitValue, event.scheduleType ?: GeneralZonesResponse.ScheduleType.DEFAULT)
            is MapEvent.OnPositionChange -> reloadZones(event)
        }
    }
}
