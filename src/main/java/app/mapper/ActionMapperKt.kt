/*
 * Maps between payment-confirmation inputs and confirmation requests and responses:
 * toConfirmRequest picks one request variant for each input subtype, and toPaymentResult wraps the
 * response's optional result after converting it with toPaymentOperation.
 */
package app.mapper

import app.payconfirm.AmountConfirm
import app.payconfirm.AuthUrlConfirm
import app.payconfirm.Card3dsConfirm
import app.payconfirm.ConfirmRequest
import app.payconfirm.ConfirmResponse
import app.payconfirm.OtpConfirm
import app.payconfirm.ThreeDs2Confirm
import app.payment.input.AuthUrlInput
import app.payment.input.OtpInput
import app.payment.input.PaymentAmountInput
import app.payment.input.PaymentConfirmInput
import app.payment.input.PaymentResultWrapper
import app.payment.input.Secure3DsInput
import app.payment.input.Secure3Ds2Input

/**
 * A missing result is not treated as an error here: the wrapper is still created and just holds
 * null.
 */
internal fun ConfirmResponse.toPaymentResult(): PaymentResultWrapper {
    return PaymentResultWrapper(result?.toPaymentOperation())
}

/**
 * The when is an expression with no else branch, so it must cover every input subtype, and adding
 * a subtype stops compilation until it has a matching confirm variant here. The local val re-binds
 * the property so that each branch can smart-cast it.
 */
internal fun PaymentConfirmInput.toConfirmRequest(): ConfirmRequest {
    return ConfirmRequest(
        confirmInput = when (val confirmInput = confirmInput) {
            is OtpInput -> OtpConfirm(otp = confirmInput.otp)
            is Secure3DsInput -> Card3dsConfirm(card3ds = confirmInput.secure3DS)
            is Secure3Ds2Input -> ThreeDs2Confirm(threeDS2 = confirmInput.secure3DS2)
            is PaymentAmountInput -> AmountConfirm(amount = confirmInput.amount)
            is AuthUrlInput -> AuthUrlConfirm(authUrl = confirmInput.authUrl)
        }
    )
}
