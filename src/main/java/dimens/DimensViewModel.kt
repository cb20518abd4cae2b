/*
 * Holds the state of the dimens debug screen and turns each DimensAction into either a state
 * change or a side effect. onEvent dispatches by event type. A back click emits
 * DebugMenuAction.BackToDebugMenu as a side effect. Each selection copies one field (group,
 * radius, size or space) into DimensState through updateState. Every handler runs in
 * viewModelScope, so pending work ends when the view model is cleared.
 */
package dimens

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import legal.presentation.DebugMenuAction
import legal.presentation.DimensAction
import legal.presentation.DimensState
import ui.base.MviViewModel

class DimensViewModel :
    MviViewModel<DimensState, DebugMenuAction, DimensAction>(DimensState()) {

    private fun loadTerms() {
        viewModelScope.launch {
            emitSideEffect(DebugMenuAction.BackToDebugMenu)
        }
    }

    private fun showAccessionLink(group: DimensState.DimensGroup) {
        viewModelScope.launch {
            // Only the selected group changes; copy keeps radius, size and space as they were.
            updateState { it.copy(selectedDimensGroup = group) }
        }
    }

    private fun showPrivacyLink(item: DimensState.RadiusItem) {
        viewModelScope.launch {
            updateState { it.copy(radius = item.radius) }
        }
    }

    private fun setTextScale(item: DimensState.SizeItem) {
        viewModelScope.launch {
            updateState { it.copy(size = item.size) }
        }
    }

    private fun setFontSize(item: DimensState.SpaceItem) {
        viewModelScope.launch {
            updateState { it.copy(space = item.space) }
        }
    }

    override fun onEvent(event: DimensAction) {
        when(event) {
            is DimensAction.OnBackClick -> loadTerms()
            is DimensAction.OnGroupSelect -> showAccessionLink(event.group)
            is DimensAction.OnRadiusSelect -> showPrivacyLink(event.radius)
            is DimensAction.OnSizeSelect -> setTextScale(event.size)
            is DimensAction.OnSpaceSelect -> setFontSize(event.space)
        }
    }
}
