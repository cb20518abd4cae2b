package payment.auth

import payment.model.PaymentMethodTool as PaymentMethodItem2

/**
 * Optional processing and loyalty are nullable; isUseBnpl is always explicitly set.
 */
class PaymentRequest(
        val paymentTool: PaymentMethodItem2,
        val additionalProcess: AdditionalProcess?,
        val loyalty: Loyalty?,
        val isUseBnpl: Boolean
)
