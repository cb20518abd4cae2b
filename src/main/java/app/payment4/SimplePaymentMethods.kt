/*
 * Serializable pair of a mutable payment-tool list and optional payment options.
 */
package app.payment4

import payment.model.PaymentMethodTool
import payment.model.PaymentOptions2

import java.io.Serializable

data class SimplePaymentMethods(
    val pelneNia: MutableList<PaymentMethodTool>,
    val paymentMethods: PaymentOptions2?
) : Serializable
