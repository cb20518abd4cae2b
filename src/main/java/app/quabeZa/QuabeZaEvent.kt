/*
 * Screen clicks that the view model turns into effects for city choice or closing.
 */
package app.quabeZa

sealed class QuabeZaEvent {
    data object OnCityFieldClicked : QuabeZaEvent()
    data object OnQuabeZaClicked : QuabeZaEvent()
}
