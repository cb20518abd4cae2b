/*
 * User actions the manual input screen sends to its view model.
 */
package app.manualinput

public sealed class ManualInputEvent {
    data object OnSubmitClicked : ManualInputEvent()

    data class OnNumberChanged(val newNumber: String) : ManualInputEvent()
}
