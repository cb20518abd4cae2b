/*
 * One-shot actions the help view model emits; applyEffect in HelpSheet turns each into navigation
 * or dismissal.
 */
package app.help.presentation

sealed class HelpEffect {
    data class OpenSocial(val uri: String) : HelpEffect()
    data class OnOpenEmail(
        val email: String,
        val phoneNumber: String,
        val body: String?,
        val flavor: String
    ) : HelpEffect()

    data class OpenWebView(val url: String) : HelpEffect()
    data object Finish : HelpEffect()
}
