/*
 * Lists the welcome screen's user actions, all singletons except PolicyClick, which carries the
 * clicked link string.
 */
package app.onboarding

internal sealed class WelcomeAction {
    data object ContentClick : WelcomeAction()
    data object TitleLongClick : WelcomeAction()
    data object FetchScreen : WelcomeAction()
    data object EnterPhoneScreenClick : WelcomeAction()
    data object SettingsScreenClick : WelcomeAction()
    data class PolicyClick(val link: String) : WelcomeAction()
}
