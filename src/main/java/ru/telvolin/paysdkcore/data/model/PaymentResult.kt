package ru.telvolin.paysdkcore.data.model

import app.payment.input.*
import app.payment.input.PaymentResultWrapper
import payment.model.PaymentOperation

/** The pay SDK server's answer to paymentConfirm and statusPay (PaySdkApiService), read by Gson: the fields of the PaymentResultWrapper it maps to. */
class PaymentResult(
    val result: PaymentOperation?
)

fun PaymentResult.toPayResult() = PaymentResultWrapper(result)
