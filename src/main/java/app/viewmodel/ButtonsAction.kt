/*
 * Lists every input the buttons screen can report as one sealed type, so a handler can match on it
 * exhaustively. Objects carry no data; the data classes carry the chosen variant, radio index,
 * background or switch value.
 */
package app.viewmodel

import app.ui.buttons.ButtonVariant

sealed class ButtonsAction {

    data object OnBackClick : ButtonsAction()

    data object OnButtonClick : ButtonsAction()

    data object OnShowFreeTransportsClick : ButtonsAction()

    data object OnHideFreeTransportsClick : ButtonsAction()

    data class OnButtonStateSelect(
        val buttonState: ButtonVariant
    ) : ButtonsAction()

    /**
     * The index is passed on as chosen; nothing here bounds it.
     */
    data class OnRadioSelect(
        val index: Int
    ) : ButtonsAction()

    data class OnBackgroundSelect(
        val background: ButtonsState.Background
    ) : ButtonsAction()

    data class OnSwitchOneChanged(
        val isSelected: Boolean
    ) : ButtonsAction()

    data class OnSwitchTwoChanged(
        val isSelected: Boolean
    ) : ButtonsAction()

    data class OnSwitchThreeChanged(
        val isSelected: Boolean
    ) : ButtonsAction()

    data object OnFilterButtonClick : ButtonsAction()

}
