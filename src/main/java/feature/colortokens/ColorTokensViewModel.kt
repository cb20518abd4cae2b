package feature.colortokens

import app.design.colors.ColorCategory
import store.launch
import store.sendEffect
import store.updateState
import ui.base.LegacyViewModel

/**
 * [ColorTokensViewModel] — ViewModel для экрана палитры цветов.
 * Загружает список категорий цветов из [ColorCategory] и управляет выбранной группой.
 * Обрабатывает клики по категориям и кнопке «Назад».
 *
 * [ColorTokensViewModel] — ViewModel for the color palette screen.
 * Loads the color category list from [ColorCategory] and manages the selected group.
 * Handles category clicks and the back button.
 */
class ColorTokensViewModel : LegacyViewModel<ColorTokensState, ColorTokensEffect, ColorTokensEvent>(ColorTokensState()) {

    init {
        launch {
            // Order follows ColorCategory declaration order, so reordering the enum reorders the
            // chips.
            val groups = ColorCategory.values().map { it.value }
            // Runs once per ViewModel instance; the selected group is not reset here, so it stays
            // on whatever the user or default chose.
            updateState { state.copy(colorTokenGroups = groups) }
        }
    }

    /**
     * [onEvent] — обрабатывает пользовательские события: закрытие экрана и выбор группы.
     * [onEvent] — handles user events: closing the screen and selecting a group.
     */
    override fun onEvent(event: ColorTokensEvent) {
        // The when is exhaustive over the sealed class, so adding an event fails to compile until
        // it is handled here.
        when (event) {
            ColorTokensEvent.OnBackClicked -> finish()
            is ColorTokensEvent.OnChipClicked -> selectChip(event.group)
        }
    }

    private fun selectChip(group: String) {
        // Any string is accepted, including one not in colorTokenGroups; then no chip matches the
        // selection.
        launch {
            updateState { state.copy(selectedGroup = group) }
        }
    }

    private fun finish() {
        // Sent as an effect rather than state so the close request is consumed once, not replayed
        // on resubscription.
        launch {
            sendEffect(ColorTokensEffect.Finish)
        }
    }
}
