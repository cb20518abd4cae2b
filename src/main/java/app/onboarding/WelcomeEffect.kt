/*
 * Lists one-off outcomes for the welcome screen; PolicyClicked and UuidReceived carry a string,
 * the rest are singletons.
 */
package app.onboarding

internal sealed class WelcomeEffect {
    object Idle : WelcomeEffect()
    object Dismissed : WelcomeEffect()
    data object SettingsScreenOpened : WelcomeEffect()
    data class PolicyClicked(val link: String) : WelcomeEffect()
    data class UuidReceived(val hheHint: String) : WelcomeEffect()
}
