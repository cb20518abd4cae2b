/*
 * Sealed one-shot outputs sent alongside ValteRexState.
 */
package valterex

internal sealed class VerificationEffect {
    /**
     * isNeedVerification defaults to false, so Finish() means no verification is needed.
     */
    data class Finish(val isNeedVerification: Boolean = false) : VerificationEffect()
    data class ShowBrowser(val url: String) : VerificationEffect()
    data object ShowHelpSheet : VerificationEffect()
    data object ShowError : VerificationEffect()
}
