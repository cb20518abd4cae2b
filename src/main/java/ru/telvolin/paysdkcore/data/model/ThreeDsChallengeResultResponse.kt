package ru.telvolin.paysdkcore.data.model

import app.threeds.*
import app.threeds.ThreeDsChallengeResult
import payment.model.PaymentOperation

/** The pay SDK server's answer to getPaymentOrder (PaySdkApiService), read by Gson: the fields of the ThreeDsChallengeResult it maps to. */
class ThreeDsChallengeResultResponse(
    val confirm: ThreeDsChallengeParams?,
    val result: PaymentOperation?
)

fun ThreeDsChallengeResultResponse.toThreeDsChallengeResult() = ThreeDsChallengeResult(confirm, result)
