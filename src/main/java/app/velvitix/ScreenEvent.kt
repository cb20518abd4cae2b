/*
 * Closed set of screen events: button click, close click and creation.
 */
package app.velvitix

sealed class ScreenEvent {
    data object OnButtonClick : ScreenEvent()
    data object OnCloseClick : ScreenEvent()
    data object OnCreate : ScreenEvent()
}
