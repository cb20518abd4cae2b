/*
 * One-time effects from the view model; CloseSheet makes the screen dismiss the sheet.
 */
package telsatia.presentation

sealed class TelsaTiaSideEffect {
    data object CloseSheet : TelsaTiaSideEffect()
}
