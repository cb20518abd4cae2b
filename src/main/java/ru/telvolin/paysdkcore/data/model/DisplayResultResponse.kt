package ru.telvolin.paysdkcore.data.model

import payment.model.PaymentOperation
import wallet.*
import wallet.DisplayResult

/** The pay SDK server's answer to getPaymentResult (PaySdkApiService), read by Gson: the fields of the DisplayResult it maps to. */
class DisplayResultResponse(
    val result: PaymentOperation?,
    val displayInfo: DisplayInfo?
)

fun DisplayResultResponse.toResult() = DisplayResult(result, displayInfo)
