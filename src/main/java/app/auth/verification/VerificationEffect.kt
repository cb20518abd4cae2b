package app.auth.verification

/**
 * Side effects of the verification prompt; each one carries the profile origin on to navigation.
 */
sealed class VerificationEffect {
    /**
     * Запускаем верификацию МОС Id
     *
     * @property isFromProfile true - если верификация идет из профиля
     */
    data class VerifyCyviRio(val isFromProfile: Boolean) : VerificationEffect()
    data class VerifyCyviRioInBrowser(val isFromProfile: Boolean) : VerificationEffect()
}
