/*
 * Events the SMS code screen sends to its view model: button taps, edits to the code text, and
 * hCaptcha results or errors.
 */
package auth.sms

import androidx.compose.ui.text.input.TextFieldValue

sealed class SmsCodeAction {
    data object OnResendClicked : SmsCodeAction()
    data object OnBackClicked : SmsCodeAction()

    data class OnCodeChanged(val textValue: TextFieldValue) : SmsCodeAction()
    data class OnHCaptchaProcessed(val hCaptchaToken: String?) : SmsCodeAction()
    data class OnHCaptchaError(val message: String) : SmsCodeAction()
}
