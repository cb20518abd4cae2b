/*
 * Turns map position changes into the marker list held in the view state. Each event cancels the
 * earlier collection and starts a new one over the shared city and zoom-type flows, loading zones
 * for that event's zoom.
 */
package app.citymap

import androidx.lifecycle.viewModelScope
import app.cities.domain.MapZonesInteractor
import app.mapstate.CityZoneStateHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import ru.altavan.feature_main_screen.map.impl.city.domain.entity.City
import ui.base.MviViewModel

class CityMapViewModel(
    private val cityMapInteractor: MapZonesInteractor,
    private val zoneSharedState: CityZoneStateHolder
) : MviViewModel<CityState, Any, MapEvent>(CityState()) {

    /**
     * The one live collection. It is null until the first position change.
     */
    private var zoomJob: Job? = null


    // Restarts marker loading for the new zoom, dropping any previous collection
    internal fun handlePositionChange(event: MapEvent.OnPositionChange) {
        zoomJob?.cancel()
        zoomJob = viewModelScope.launch {
            // combine waits for both flows to emit, and cities equal to City.NA are skipped. A
            // null zoom state passes a null map type.
            combine(
                zoneSharedState.city.filter { it !is City.NA },
                zoneSharedState.zoomState
            ) { city, zoomState ->
                city to zoomState
            }.collectLatest { (city, zoomState) ->
                val markersInArea = cityMapInteractor.loadZonesInRange(
                    zoom = event.zoom,
                    zone = city.id,
                    mapType = zoomState?.cityType
                )
                // Because collectLatest is used, new city or zoom input cancels an unfinished
                // load, so only the newest result is written.
                updateState { this.copy(markers = markersInArea) }
            }
        }
    }

    override fun onEvent(event: MapEvent) {
        when(event) {
            is MapEvent.OnPositionChange -> handlePositionChange(event)
        }
    }
}
