package ru.telvolin.paysdkcore.data.model

import app.binding.CardBinding
import app.payment.session.*
import app.payment.session.PaymentSession
import app.threeds.ThreeDsChallengeParams

/** The pay SDK server's answer to createServicePayment (PaySdkApiService), read by Gson: the fields of the PaymentSession it maps to. */
class RecurringPaymentSessionProceedResponse(
    val sessionId: String,
    val paymentToolId: String?,
    val binding: CardBinding?,
    val finish3ds2: ThreeDsChallengeParams?
)

fun RecurringPaymentSessionProceedResponse.toPaymentSessionInfo() = PaymentSession(sessionId, paymentToolId, binding, finish3ds2)
