package ru.telvolin.paysdkcore.data.model

import app.auth6.*
import app.auth6.ResendCodeResult

/** The pay SDK server's answer to resendSMS (PaySdkApiService), read by Gson: the fields of the ResendCodeResult it maps to. */
class ResendSmsResponse(
    val isSuccess: Boolean,
    val leftUntilResendAttempt: Int
)

fun ResendSmsResponse.toResendResult() = ResendCodeResult(isSuccess, leftUntilResendAttempt)
