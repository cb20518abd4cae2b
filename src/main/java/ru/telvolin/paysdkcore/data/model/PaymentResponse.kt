package ru.telvolin.paysdkcore.data.model

import autopayment.*
import autopayment.AutoPaymentState
import java.io.Serializable

/** The pay SDK server's answer to createPayment (PaySdkApiService), read by Gson: the fields of the AutoPaymentState it maps to. */
class PaymentResponse(
    val autoPayment: AutoPaymentSettings?
)

fun PaymentResponse.toPaymentResult() = AutoPaymentState(autoPayment)
