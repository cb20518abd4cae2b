/*
 * Outcomes the screen reacts to: a click toast, or returning to components.
 */
package app.viewmodel

sealed class ButtonsEffect {

    data object ShowButtonClickToast : ButtonsEffect()

    data object BackToComponents : ButtonsEffect()

}
