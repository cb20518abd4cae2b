/*
 * Groups the optional card, SBP and promised-payment configurations, each of which defaults to
 * null.
 */
package payment.model

import java.io.Serializable

class PaymentOptions2(
    val card: PaymentOptions? = null,
    val sbp: PaymentConfig? = null,
    val promisedPayment: PaymentMethodItem3? = null
) : Serializable
