/*
 * Serializable bundle of simple payment methods, payer data and optional loyalty info, where
 * loyalty is private and not readable outside.
 */
package app.payment3

import payment.model2.LoyaltyInfo
import app.payment4.SimplePaymentMethods
import payer.model.PayerData
import java.io.Serializable

class PaymentOptions(
    val simplePaymentMethods: SimplePaymentMethods,
    val payerData: PayerData,
    private val loyalty: LoyaltyInfo?
) : Serializable
