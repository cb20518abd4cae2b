/*
 * Pairs a PaymentMethodTool with a flag marking a single payment tool.
 */
package app.payment.ui2

import payment.model.PaymentMethodTool

class PaymentToolState(
    val isSinglePaymentTool: Boolean,
    val paymentMethodTool: PaymentMethodTool
)
