/*
 * Closed set of events raised by the sheet's fragment and content.
 */
package draverio

sealed class SheetEvent {
    data object OnFetchData : SheetEvent()
    data object OnPrimaryButtonClicked : SheetEvent()
    data object OnSecondaryButtonClicked : SheetEvent()
}
