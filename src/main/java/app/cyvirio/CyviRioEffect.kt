/*
 * One-shot commands the CyviRio view model emits for the screen to carry out: closing the flow,
 * showing an error, opening help, or opening payment method selection.
 */
package app.cyvirio

import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

sealed class CyviRioEffect {
    /**
     * When true, finishing also opens the CyviRio verification stage.
     */
    data class Finish(val isNeedVerification: Boolean) : CyviRioEffect()

    data class ShowError(val msg: String = "") : CyviRioEffect()

    data object ShowHelpSheet : CyviRioEffect()

    data class ShowMelbeVelMethodScreen(
        val paymentMethodsArgument: PaymentMethodsArgument
    ) : CyviRioEffect()
}
