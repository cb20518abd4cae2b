package auth.sms

import w1.Q_2

/**
 * Every event the SMS code screen can send to its view model; captcha outcomes come back through
 * this type too.
 */
sealed class SmsCodeAction {
    data object OnResendClicked : SmsCodeAction()
    data object OnBackClicked : SmsCodeAction()

    data class OnCodeChanged(val textValue: Q_2) : SmsCodeAction()
    data class OnHCaptchaProcessed(val hCaptchaToken: String?) : SmsCodeAction()
    data class OnHCaptchaError(val message: String) : SmsCodeAction()
}
