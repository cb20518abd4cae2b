/*
 * Bundles a payment tool with optional extra process and loyalty data, plus the isUseBnpl flag.
 */
package payment.auth

import payment.model.PaymentMethodTool

class PaymentRequest(
        val paymentTool: PaymentMethodTool,
        val additionalProcess: AdditionalProcess?,
        val loyalty: Loyalty?,
        val isUseBnpl: Boolean
)
