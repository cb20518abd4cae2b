package ru.telvolin.paysdkcore.data.model

import app.payment4.*
import app.payment4.SimplePaymentMethods
import java.io.Serializable
import payment.model.PaymentMethodTool
import payment.model.PaymentOptions2

/** The pay SDK server's answer to getServicePaymentInfo (PaySdkApiService), read by Gson: the fields of the SimplePaymentMethods it maps to. */
class SimplePaymentsMethods(
    val pelneNia: List<PaymentMethodTool>,
    val paymentMethods: PaymentOptions2?
)

fun SimplePaymentsMethods.toSimplePaymentMethods() = SimplePaymentMethods(pelneNia.toMutableList(), paymentMethods)
