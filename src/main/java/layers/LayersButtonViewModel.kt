package layers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.altavan.base_zones.api.entity.CityConfig
import ui.base.MviViewModel
import zones.ZonesApi

/**
 * ViewModel of the map layers button: follows the city config and processes button events.
 */
class LayersButtonViewModel(
    private val zonesInteractor: ZonesApi
) : MviViewModel<LayersButtonState, LayersSideEffect, LayersEvent>(LayersButtonState()) {

    init {
        // Starts following the city config as soon as the view model is created.
        collectZones()
    }

    override fun handleEvent(event: LayersEvent) {
        // Exhaustive over the sealed event type; a new event must be handled here.
        when (event) {
            LayersEvent.OnClick -> emitShowSettings()
        }
    }

    private fun collectZones() {
        viewModelScope.launch {
            // collectLatest drops an unfinished update when a newer config arrives; updateState
            // folds each config into the current state.
            zonesInteractor.getCityConfig().collectLatest { config ->
                updateState { state -> computeLayersState(config, state) }
            }
        }
    }

    private fun emitShowSettings() {
        // Launched in viewModelScope, so a pending emit is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            emitSideEffect(LayersSideEffect.ShowMapLayerSettings)
        }
    }

    // Shown only when the city has at least two modalities; filters count as active when any layer is off.
    private fun computeLayersState(config: CityConfig, state: LayersButtonState) = state.copy(
        isShown = config.modalities.size >= 2,
        isFiltersActive = !config.powerStationLayerOn || !config.transportLayerOn,
    )
}
