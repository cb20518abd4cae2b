/*
 * User actions that the view model's onEvent routes to screen effects.
 */
package solmeno

sealed class SolmeNoEvent {
    data class OnBottomBarClicked(val actionUrl: String?) : SolmeNoEvent()
    object OnBackClicked : SolmeNoEvent()
    object OnDisclaimerClicked : SolmeNoEvent()
}
