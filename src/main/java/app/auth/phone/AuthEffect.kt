/*
 * One-off effects the phone sign-in flow emits: navigation, error display, keyboard, captcha and
 * permission requests. Data objects carry nothing, and data classes carry only what their receiver
 * needs.
 */
package app.auth.phone

import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.feature_auth.api.SmsCodeArgument
import ru.altavan.feature_help.api.HelpArgument

sealed class AuthEffect() {
    data object Finish : AuthEffect()
    /**
     * The message is nullable, so whoever shows the error must cope with missing text.
     */
    data class ShowError(
        val message: String?,
    ) : AuthEffect()

    data class ShowCountryPicker(
        val selectedCountry: String,
    ) : AuthEffect()

    data class ShowEnterCodeScreen(
        val authProvider: AuthMethodConfig.AuthProvider,
        val smsCodeArgument: SmsCodeArgument,
    ) : AuthEffect()

    data object HideKeyboard : AuthEffect()
    data object OnShowHCaptcha : AuthEffect()
    data object RequestNotificationPermission : AuthEffect()
    data object ShowMap : AuthEffect()
    data class ShowHelp(
        val argument: HelpArgument,
    ) : AuthEffect()
}
