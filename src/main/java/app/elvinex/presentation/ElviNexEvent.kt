/*
 * Events the sheet's view model reacts to: creation and closing.
 */
package app.elvinex.presentation

sealed class ElviNexEvent {
    data object OnCreate : ElviNexEvent()
    data object OnElviNexClosed : ElviNexEvent()
}
