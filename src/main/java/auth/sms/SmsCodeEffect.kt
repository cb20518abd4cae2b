/*
 * One-off commands the view model emits for the screen to carry out, such as navigation, hiding
 * the keyboard, toasts and showing hCaptcha.
 */
package auth.sms

import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.feature_auth.api.SmsCodeArgument
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

sealed class SmsCodeEffect {
    data object Finish : SmsCodeEffect()
    data object OnShowHCaptcha : SmsCodeEffect()
    data object HideKeyboard : SmsCodeEffect()
    data object ShowMap : SmsCodeEffect()
    data object ShowVelviTix : SmsCodeEffect()
    /**
     * A null message makes the screen fall back to a generic unexpected-error string.
     */
    data class ShowError(val message: String?) : SmsCodeEffect()
    data class ShowEnterCode(val authProvider: AuthMethodConfig.AuthProvider, val smsCodeArgument: SmsCodeArgument) :
        SmsCodeEffect()
    data class ShowMelbeVelMethodScreen(val paymentMethodsArgument: PaymentMethodsArgument) : SmsCodeEffect()
}
