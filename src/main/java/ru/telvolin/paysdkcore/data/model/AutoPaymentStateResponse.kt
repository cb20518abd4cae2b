package ru.telvolin.paysdkcore.data.model

import app.autopayment.model.*
import app.autopayment.model.AutoPaymentState
import payment.auth.OtpAuthStep

/** The pay SDK server's answer to registerCard (PaySdkApiService), read by Gson: the fields of the AutoPaymentState it maps to. */
class AutoPaymentStateResponse(
    val autoPaymentId: String?,
    val autoPaymentURL: String?,
    val confirmOtp: OtpAuthStep?
)

fun AutoPaymentStateResponse.toAutoPaymentState() = AutoPaymentState(autoPaymentId, autoPaymentURL, confirmOtp)
