/*
 * Keeps the layer-settings screen state in step with the city config and two websocket activity
 * lists, and writes layer toggles back through the zones API. Collectors started at construction
 * rebuild the state on every emission of the config or either activity list. Each rebuild reads
 * the current config and both lists' current values. Toggle actions are ignored while the matching
 * blocked flag is set; otherwise they save a copy of the current config with one flag changed.
 */
package layer.settings

import androidx.lifecycle.viewModelScope

import ui.base.MviViewModel

import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.collect

import ru.altavan.base_zones.api.entity.CityConfig

import app.websocket.mapping.WebsocketEvents

import zones.ZonesApi

internal class ZonesViewModel(
    private val websocketInteractor: WebsocketEvents,
    private val zonesInteractor: ZonesApi,
) : MviViewModel<LayersSettingsState, LayerSideEffect, LayersSettingsAction>(
    initialState = LayersSettingsState()
) {

    init {
        startCollectors()
    }

    private fun startCollectors() {
        viewModelScope.launch {
            // Waits for all three collectors
            joinAll(
                launch {
                    zonesInteractor.getCityConfig().collect {
                        applyConfigState(it)
                    }
                },
                launch {
                    // Activity emissions carry no config, so the current config is re-read to
                    // recompute the blocked flags.
                    websocketInteractor.activities.collect {
                        applyConfigState(zonesInteractor.getCityConfig().value)
                    }
                },
                launch {
                    websocketInteractor.pbActivities.collect {
                        applyConfigState(zonesInteractor.getCityConfig().value)
                    }
                }
            )
        }
    }

    private fun loadInitialState() {
        viewModelScope.launch {
            emitSideEffect(LayerSideEffect.Finish)
        }
    }

    private fun updatePowerStationLayer(togle: Boolean) {
        viewModelScope.launch {
            // The flag is read when the coroutine runs, and a blocked toggle is dropped silently.
            if (!currentState.isPbLayerBlockedToChanging) {
                // Only the power-station flag changes; every other config field comes from the
                // current value.
                zonesInteractor.saveCityConfig(zonesInteractor.getCityConfig().value.copy(powerStationLayerOn = togle))
            }
        }
    }

    private fun updateTransportLayer(togle: Boolean) {
        viewModelScope.launch {
            if (!currentState.isTransportLayerBlockedToChanging) {
                zonesInteractor.saveCityConfig(zonesInteractor.getCityConfig().value.copy(transportLayerOn = togle))
            }
        }
    }

    private suspend fun applyConfigState(config: CityConfig) {
        // Both lists are read from their current values, not the emitted ones, so every collector
        // derives the same flags.
        val hasActivities = websocketInteractor.activities.value.isNotEmpty()
        val hasPbActivities = websocketInteractor.pbActivities.value.isNotEmpty()

        updateState {

            buildNewState(hasActivities, config, hasPbActivities, it)
        }
    }

    private fun buildNewState(
        hasActivities: Boolean,
        config: CityConfig,
        hasPbActivities: Boolean,
        it: LayersSettingsState
    ): LayersSettingsState {
        // Each layer locks when its own activity list is non-empty or the other layer is off. For
        // example, no activities, transport on, power station off gives transport blocked and
        // power station unblocked.
        return it.copy(
            isTransportLayerBlockedToChanging = hasActivities || !config.powerStationLayerOn,
            isPbLayerBlockedToChanging = hasPbActivities || !config.transportLayerOn,
            isTransportLayerOn = config.transportLayerOn,
            isPbLayerOn = config.powerStationLayerOn,
            isFrozenCity = config.isFrozenCity
        )
    }


    override fun handleEvent(event: LayersSettingsAction) {
        when (event) {
            LayersSettingsAction.OnFinishClick -> {
                // Only emits Finish; the state is left unchanged.
                loadInitialState()
            }

            is LayersSettingsAction.OnPbLayerToggleChange -> {
                updatePowerStationLayer(event.value)
            }

            is LayersSettingsAction.OnTransportLayerToggleChange -> {
                updateTransportLayer(event.value)
            }
        }
    }
}
