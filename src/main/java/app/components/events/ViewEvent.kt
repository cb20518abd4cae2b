/*
 * User actions on the components screen, passed to onViewEvent.
 */
package app.components.events

sealed class ViewEvent {
    data object OnBackClick : ViewEvent()
}
