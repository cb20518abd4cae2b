/*
 * Events the timetable sheet reports to its view model's onEvent.
 */
package app.timetable

sealed class SheetEvent {
    data object OnCloseButtonClick : SheetEvent()

    data object OnDismissSheet : SheetEvent()
}
