package app.onboarding

/**
 * One-off results the welcome screen reacts to, separate from its persistent state.
 */
internal sealed class WelcomeEffect {
    object Idle : WelcomeEffect()
    object Dismissed : WelcomeEffect()
    data object OpenSettingsScreenClicked : WelcomeEffect()
    data class OnPolicyClicked(val link: String) : WelcomeEffect()
    data class MtsUuidReceived(val hheHint: String) : WelcomeEffect()
}
