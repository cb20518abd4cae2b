/*
 * Declares the user events passed to EventViewModel.handleEvent; Started is the only one.
 */
package app.event

sealed class Event {
    object Started : Event()
}
