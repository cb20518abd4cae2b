/*
 * Turns settings screen actions into either one-time effects or a change to one field of a
 * CellState that starts from its defaults. handleEvent is the only entry point, and each branch
 * hands off to a private helper. Each helper launches a coroutine in viewModelScope, so the work
 * runs after handleEvent returns and is tied to this view model's lifetime. The back, icon and
 * cell clicks only emit effects, and every other action replaces one state field.
 */
package app.settings.ui

import androidx.lifecycle.viewModelScope
import app.uikit.cell.CellPart
import app.uikit.cell.CellStyle
import app.uikit.cell.LeftPart
import kotlinx.coroutines.launch
import ui.base.MviViewModel

class EventViewModel : MviViewModel<CellState, SettingsEffect, SettingsAction>(CellState()) {

    override fun handleEvent(event: SettingsAction) {
        when (event) {
            // Back click leaves state untouched and only emits BackToComponents, so whoever
            // collects effects decides how to navigate.
            SettingsAction.OnBackClick -> dispatchStart()
            is SettingsAction.OnCellTypeSelect -> dispatchSelection(event.type)
            is SettingsAction.OnShapeSelect -> updateLeftPartShape(event.shape)
            is SettingsAction.OnSubtitleStyleSelect -> updateSubtitleStyle(event.style)
            is SettingsAction.OnTitleStyleSelect -> updateTitleStyle(event.style)
            // Icon click emits ShowButtonClickToast rather than changing any state field.
            SettingsAction.OnIconClick -> dispatchReset()
            is SettingsAction.OnIconTypeSelect -> updateBackgroundType(event.type)
            SettingsAction.OnCellClick -> dispatchStop()
            is SettingsAction.OnToggleChanged -> updateToggleSelected(event.isSelected)
            is SettingsAction.OnRadioChanged -> dispatchFlag(event.isSelected)
            is SettingsAction.OnImageTypeSelect -> updateLeftImageType(event.type)
        }
    }

    private fun dispatchStart() {
        viewModelScope.launch { emitSideEffect(SettingsEffect.BackToComponents) }
    }

    private fun dispatchStop() {
        viewModelScope.launch { emitSideEffect(SettingsEffect.ShowCellClickToast) }
    }

    /**
     * The lambda gets the current CellState and returns a copy with only cellType replaced, so
     * choices made earlier through the other actions are kept.
     */
    private fun dispatchSelection(cellType: CellStyle) {
        viewModelScope.launch { updateState { copy(cellType = cellType) } }
    }

    private fun dispatchReset() {
        viewModelScope.launch { emitSideEffect(SettingsEffect.ShowButtonClickToast) }
    }

    private fun updateBackgroundType(type: LeftPart.BackgroundType) {
        viewModelScope.launch { updateState { copy(leftIconType = type) } }
    }

    private fun updateLeftImageType(type: LeftPart.ImageSize) {
        viewModelScope.launch { updateState { copy(leftImageType = type) } }
    }

    /**
     * The radio flag is stored apart from isToggleSelected, so changing one never resets the
     * other.
     */
    private fun dispatchFlag(selected: Boolean) {
        viewModelScope.launch { updateState { copy(isRadioSelected = selected) } }
    }

    private fun updateLeftPartShape(shape: LeftPart.Shape) {
        viewModelScope.launch { updateState { copy(leftPartShape = shape) } }
    }

    private fun updateSubtitleStyle(style: CellPart.TextStyle) {
        viewModelScope.launch { updateState { copy(subtitleStyle = style) } }
    }

    private fun updateTitleStyle(style: CellPart.TextStyle) {
        viewModelScope.launch { updateState { copy(titleStyle = style) } }
    }

    private fun updateToggleSelected(selected: Boolean) {
        viewModelScope.launch { updateState { copy(isToggleSelected = selected) } }
    }
}
