package app.events.dispatch

/**
 * Clicks on the components catalogue screen: its back arrow and one item per catalogue page.
 */
sealed class ClickEvent {
    data object OnBackClick : ClickEvent()
    data object OnButtonsItemClick : ClickEvent()
    data object OnTopBarItemClick : ClickEvent()
    data object OnCellItemClick : ClickEvent()
    data object OnDividerItemClick : ClickEvent()
    data object OnProcessingItemClick : ClickEvent()
    data object OnSkeletonItemClick : ClickEvent()
}
