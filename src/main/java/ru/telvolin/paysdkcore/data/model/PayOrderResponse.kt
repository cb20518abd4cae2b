package ru.telvolin.paysdkcore.data.model

import payment.auth.*
import payment.auth.ConfirmOutcome
import payment.model.PaymentOperation

/** The pay SDK server's answer to processPayment (PaySdkApiService), read by Gson: the fields of the ConfirmOutcome it maps to. */
class PayOrderResponse(
    val confirm: Confirmation?,
    val result: PaymentOperation?
)

fun PayOrderResponse.toPaymentProcessResult() = ConfirmOutcome(confirm, result)
