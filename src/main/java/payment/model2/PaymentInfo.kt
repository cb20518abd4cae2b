/*
 * Serializable aggregate for one payment that nests AmountInfo, an optional PaymentInfoGroup and a
 * ScenarioType. Java serialization needs each non-null field's runtime type to be serializable as
 * well.
 */
package payment.model2

import app.payment4.SimplePaymentMethods
import java.io.Serializable
import payer.model.PayerData

class PaymentInfo(
    val merchantName: String,
    val serviceName: String,
    val amountInfo: AmountInfo,
    val currency: String,
    val simplePaymentMethods: SimplePaymentMethods,
    val payerData: PayerData?,
    val isVerifyPayment: Boolean,
    val scenarioType: ScenarioType,
    val additionalInfo: PaymentInfoGroup?,
) : Serializable
