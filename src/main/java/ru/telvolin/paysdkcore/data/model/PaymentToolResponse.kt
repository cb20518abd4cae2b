package ru.telvolin.paysdkcore.data.model

import app.payment4.SimplePaymentMethods
import java.io.Serializable
import payer.model.PayerData
import payment.model2.*
import payment.model2.PaymentInfo

/** The pay SDK server's answer to getPaymentInfo (PaySdkApiService), read by Gson: the fields of the PaymentInfo it maps to. */
class PaymentToolResponse(
    val merchantName: String,
    val serviceName: String,
    val amountInfo: AmountInfo,
    val currency: String,
    val simplePaymentMethods: SimplePaymentMethods,
    val payerData: PayerData?,
    val isVerifyPayment: Boolean,
    val scenarioType: ScenarioType,
    val additionalInfo: PaymentInfoGroup?
)

fun PaymentToolResponse.toPaymentSystem() = PaymentInfo(merchantName, serviceName, amountInfo, currency, simplePaymentMethods, payerData, isVerifyPayment, scenarioType, additionalInfo)
