package ru.telvolin.paysdkcore.data.model

import app.autopayment.model.*
import app.autopayment.model.AutoPaymentData

/** The pay SDK server's answer to confirmOtp (PaySdkApiService), read by Gson: the fields of the AutoPaymentData it maps to. */
class ConfirmOtpResponse(
    val autoPaymentId: String,
    val autoPaymentURL: String
)

fun ConfirmOtpResponse.toAutoPayment() = AutoPaymentData(autoPaymentId, autoPaymentURL)
