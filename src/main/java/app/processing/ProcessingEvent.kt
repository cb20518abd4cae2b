/*
 * Lists user events for the processing screen; only back click exists.
 */
package app.processing

sealed class ProcessingEvent {
    data object OnBackClick : ProcessingEvent()
}
