package ru.telvolin.paysdkcore.data.model

import app.payment3.*
import app.payment3.PaymentOptions
import app.payment4.SimplePaymentMethods
import java.io.Serializable
import payer.model.PayerData
import payment.model2.LoyaltyInfo

/** The pay SDK server's answer to getPaymentScenarioInfo (PaySdkApiService), read by Gson: the fields of the PaymentOptions it maps to. */
class PaymentOptionsResponse(
    val simplePaymentMethods: SimplePaymentMethods,
    val payerData: PayerData,
    val loyalty: LoyaltyInfo?
)

fun PaymentOptionsResponse.toPaymentScenarioInfo() = PaymentOptions(simplePaymentMethods, payerData, loyalty)
