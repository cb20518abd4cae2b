/*
 * User actions that TopBarViewModel.onEvent dispatches; the two selection events carry the value
 * to write into state.
 */
package app.topbar

sealed class TopBarEvent {
    data object OnBackClick : TopBarEvent()
    data class OnSizeSelect(val size: TopBarState.TopBarSize) : TopBarEvent()
    data object OnTopBarButtonClick : TopBarEvent()
    data class OnTypeSelect(val type: TopBarState.TopBarType) : TopBarEvent()
}
