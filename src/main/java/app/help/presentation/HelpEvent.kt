/*
 * Actions the help sheet passes to its view model; only OnSocialClick carries data.
 */
package app.help.presentation

sealed class HelpEvent {
    data object OnScreenOpen : HelpEvent()
    data object OnFaqClick : HelpEvent()
    data class OnSocialClick(val uri: String) : HelpEvent()
    data object OnEmailCLick : HelpEvent()
    data object OnCloseClick : HelpEvent()
}
