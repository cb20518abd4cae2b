package ru.telvolin.paysdkcore.data.model

import app.binding.*
import app.binding.RegisterSession
import payment.auth.AuthorizationStep

/** The pay SDK server's answer to bindCard (PaySdkApiService), read by Gson: the fields of the RegisterSession it maps to. */
class RecurringPaymentSessionResponse(
    val sessionId: String?,
    val paymentToolId: String?,
    val binding: CardBinding?,
    val registerProcess: AuthorizationStep?
)

fun RecurringPaymentSessionResponse.toRecurringPaymentSession() = RegisterSession(sessionId, paymentToolId, binding, registerProcess)
