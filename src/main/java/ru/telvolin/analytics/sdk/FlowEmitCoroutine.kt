/*
 * Forwards a visibility flag into the tracker's visibilityFlow from inside a coroutine.
 */
package ru.telvolin.analytics.sdk

private suspend fun AppVisibilityTracker.onAppVisibilityChanged(visible: Boolean) {
    visibilityFlow.emit(visible)
}
