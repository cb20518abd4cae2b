/*
 * Holds the buttons screen's state as one immutable value. The defaults form the first state: the
 * default variant, filter off, free transports hidden, primary background, first radio option, and
 * all three switches on.
 */
package app.viewmodel

import app.ui.buttons.ButtonVariant

data class ButtonsState(
    val buttonState: ButtonVariant = ButtonVariant.DEFAULT,
    val isFilterButtonActive: Boolean = false,
    val isFreeTransportVisible: Boolean = false,
    val background: Background = Background.PrimaryBackground,
    val selectedRadioIndex: Int = 0,
    val isSwitchOneSelected: Boolean = true,
    val isSwitchTwoSelected: Boolean = true,
    val isSwitchThreeSelected: Boolean = true,
) {
    enum class Background {
        PrimaryBackground,
        SecondaryBackground,
    }
}
