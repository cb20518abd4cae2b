package ru.telvolin.paysdkcore.data.model

import app.auth6.*
import app.auth6.ResendCodeResult

/** The pay SDK server's answer to resendAutoPaymentSMS (PaySdkApiService), read by Gson: the fields of the ResendCodeResult it maps to. */
class ResendAutoPaymentSmsResponse(
    val isSuccess: Boolean,
    val leftUntilResendAttempt: Int
)

fun ResendAutoPaymentSmsResponse.toResendResult() = ResendCodeResult(isSuccess, leftUntilResendAttempt)
