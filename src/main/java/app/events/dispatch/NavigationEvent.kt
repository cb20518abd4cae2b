package app.events.dispatch

/**
 * One-off navigation from the components catalogue screen: back to the debug menu or to one page.
 */
sealed class NavigationEvent {
    data object BackToDebugMenu : NavigationEvent()
    data object ShowButtonsScreen : NavigationEvent()
    data object ShowTopBarScreen : NavigationEvent()
    data object ShowCellScreen : NavigationEvent()
    data object ShowDividerScreen : NavigationEvent()
    data object ShowProcessingScreen : NavigationEvent()
    data object ShowSkeletonScreen : NavigationEvent()
}
