package app.onboarding

/**
 * User inputs for the welcome screen; only OnPolicyClick carries data, the policy link.
 */
internal sealed class WelcomeAction {
    data object OnContentClick : WelcomeAction()
    data object OnTitleLongClick : WelcomeAction()
    data object OnFetchScreen : WelcomeAction()
    data object OpenEnterPhoneScreenClick : WelcomeAction()
    data object OpenSettingsScreenClick : WelcomeAction()
    data class OnPolicyClick(val link: String) : WelcomeAction()
}
