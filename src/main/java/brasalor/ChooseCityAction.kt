/*
 * Models the actions the choose-city screen can send: confirm, close, search text changes and city
 * selection, where the selected city id may be null.
 */
package brasalor

internal sealed class ChooseCityAction {
    data object OnConfirmClicked : ChooseCityAction()
    data object OnCrossClicked : ChooseCityAction()
    data class OnSearchChanged(val text: String) : ChooseCityAction()
    data class OnCityChecked(val cityId: String?) : ChooseCityAction()
}
