/*
 * Turns each DebugMenuEvent into state changes or effects, always inside vmScope coroutines. The
 * URL and toggles stay in state only until apply writes them to AppPreferences. Toggles start from
 * the saved preferences and are replaced only by a fetch for the current URL.
 */
package app.debug

import app.data.AppPreferences
import ru.altavan.core_datastore.api.entity.TestToggle
import ru.altavan.core_flagr.api.TelvoFenRepository
import store.sendEffect
import store.updateState
import store.vmScope
import ui.base.LegacyViewModel

/**
 * The debug menu: the server URL and the test toggles loaded for it are edited here and saved
 * together on apply (or cleared on reset); both then restart the app so they take effect.
 */
class TelvoFenViewModel(
    private val telvoFenRepository: TelvoFenRepository,
    private val dataStoreRepository: AppPreferences,
) : LegacyViewModel<DebugMenuState, DebugMenuEffect, DebugMenuEvent>(DebugMenuState()) {

    /**
     * Runs once at creation; a saved URL that is not blank becomes the only entry of servers, so
     * an unset URL gives an empty list.
     */
    init {
        vmScope {
            val url = dataStoreRepository.getDebugServerUrl().orEmpty()
            val toggles = dataStoreRepository.getTelvoFen()
            updateState {
                state.copy(
                    servers = listOfNotNull(url.takeIf { it.isNotBlank() }),
                    serverUrl = url,
                    toggles = toggles,
                )
            }
        }
    }

    override fun handleEvent(event: DebugMenuEvent) {
        when (event) {
            DebugMenuEvent.CloseClicked -> send(DebugMenuEffect.Finish)
            is DebugMenuEvent.ServerUrlChanged -> vmScope {
                // Picking a listed server leaves custom-entry mode and clears focus.
                updateState { state.copy(serverUrl = event.url, isCustomServer = false) }
                sendEffect(DebugMenuEffect.ClearFocus)
            }
            is DebugMenuEvent.CustomServerUrlChanged -> vmScope {
                // Typing keeps isCustomServer unchanged; only CustomServerUrlClicked switches it
                // on.
                updateState { state.copy(serverUrl = event.url) }
            }
            DebugMenuEvent.CustomServerUrlClicked -> vmScope {
                updateState { state.copy(isCustomServer = true) }
            }
            DebugMenuEvent.UpdateTogglesClicked -> loadToggles()
            is DebugMenuEvent.TurnOnClicked -> setToggle(event.id, true)
            is DebugMenuEvent.TurnOffClicked -> setToggle(event.id, false)
            DebugMenuEvent.ApplySettingsClicked -> vmScope {
                // A blank URL is saved as null, the same value reset writes.
                dataStoreRepository.saveDebugServerUrl(state.serverUrl.takeIf { it.isNotBlank() })
                // Saves the toggles exactly as they are in state, including on/off edits; Restart
                // is sent after both saves, in this order.
                dataStoreRepository.saveTelvoFen(state.toggles)
                sendEffect(DebugMenuEffect.Restart)
            }
            DebugMenuEvent.ResetSettingsClicked -> vmScope {
                dataStoreRepository.saveDebugServerUrl(null)
                dataStoreRepository.saveTelvoFen(emptyList())
                sendEffect(DebugMenuEffect.Restart)
            }
            DebugMenuEvent.TypographyClicked -> send(DebugMenuEffect.OpenTypographyScreen)
            DebugMenuEvent.ColorTokensClicked -> send(DebugMenuEffect.OpenColorTokensScreen)
            DebugMenuEvent.DimensClicked -> send(DebugMenuEffect.OpenDimensScreen)
            DebugMenuEvent.ShapesClicked -> send(DebugMenuEffect.OpenShapesScreen)
            DebugMenuEvent.IconsClicked -> send(DebugMenuEffect.OpenIconsScreen)
            DebugMenuEvent.ShadowClicked -> send(DebugMenuEffect.OpenShadowScreen)
            DebugMenuEvent.ComponentsClicked -> send(DebugMenuEffect.OpenComponentsScreen)
        }
    }

    /**
     * Runs sendEffect inside vmScope, as every other branch does.
     */
    private fun send(effect: DebugMenuEffect) = vmScope { sendEffect(effect) }

    private fun loadToggles() = vmScope {
        sendEffect(DebugMenuEffect.ClearFocus)
        updateState { state.copy(isLoading = true) }
        // Toggles without an id or key cannot be switched or saved, so they are left out.
        val toggles = telvoFenRepository.getTelvoFen(state.serverUrl)?.toggles.orEmpty().mapNotNull {
            // A missing enabled counts as off and a missing feature name falls back to the key,
            // e.g. id a, key k with nothing else gives enabled false and featureName k.
            TestToggle(
                id = it.id ?: return@mapNotNull null,
                key = it.key ?: return@mapNotNull null,
                enabled = it.enabled ?: false,
                defaultName = it.defaultName.orEmpty(),
                featureName = it.featureName ?: it.key,
                parameters = it.parameters.orEmpty(),
            )
        }
        // Replaces the list rather than merging it, so local on/off edits are dropped.
        updateState { state.copy(toggles = toggles, isLoading = false) }
    }

    private fun setToggle(id: String, enabled: Boolean) = vmScope {
        // Matches by id: an unknown id leaves the list as it was, and every toggle with that id is
        // switched.
        updateState { state.copy(toggles = state.toggles.map { if (it.id == id) it.copy(enabled = enabled) else it }) }
    }
}
