/*
 * Navigation side effects that the components view model emits.
 */
package app.components.events

sealed class NavigationEvent {
    data object BackToComponents : NavigationEvent()
}
