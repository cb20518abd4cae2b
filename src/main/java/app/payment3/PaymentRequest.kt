/*
 * Holds a service token and scenario type, plus an optional selected payment tool type and id.
 */
package app.payment3

import payment.model.PaymentMethodType

class PaymentRequest(
    val serviceToken: String,
    val scenarioType: String,
    val selectedPaymentToolType: PaymentMethodType?,
    val selectedPaymentToolId: String?
)
