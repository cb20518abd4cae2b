/*
 * Immutable, Serializable holder for top-up details: phone and payment tool id, plus optional
 * amount, timeout, card, token, session, service, tool and payment result.
 */
package app.checkout.options

import java.io.Serializable
import java.math.BigDecimal
import payment.model.PaymentMethodTool
import payment.model.PaymentOperation

/**
 * Only phone and paymentToolId must be passed; isNotEnoughBalance defaults to true and every other
 * field defaults to null.
 */
data class TopUpLewisInfo(
    val phone: String,
    val paymentToolId: String,
    val isNotEnoughBalance: Boolean = true,
    val topUpAmount: BigDecimal? = null,
    val balanceTimeout: Int? = null,
    val cardId: String? = null,
    val serviceToken: String? = null,
    val sessionId: String? = null,
    val serviceId: String? = null,
    val paymentMethodTool: PaymentMethodTool? = null,
    val paymentSuccessResult: PaymentOperation? = null
) : Serializable
