/*
 * Lists the one-shot side effects that handleSideEffect turns into navigation, finishing, an error
 * toast with optional text, or hiding the keyboard.
 */
package auth2

import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

sealed class SmsCodeEvent {

    data object ShowMap: SmsCodeEvent()

    data object ShowVelviTix: SmsCodeEvent()

    data object Finish: SmsCodeEvent()

    data class ShowError(val message: String?):SmsCodeEvent()

    data class ShowMelbeVelMethodScreen(
        val paymentMethodsArgument: PaymentMethodsArgument
    ):SmsCodeEvent()

    data object HideKeyboard: SmsCodeEvent()
}
