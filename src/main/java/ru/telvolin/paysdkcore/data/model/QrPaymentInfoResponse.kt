package ru.telvolin.paysdkcore.data.model

import java.io.Serializable
import payment4.*
import payment4.QrPaymentInfo

/** The pay SDK server's answer to createInvoice (PaySdkApiService), read by Gson: the fields of the QrPaymentInfo it maps to. */
class QrPaymentInfoResponse(
    val paymentPageUrl: String,
    val qrcId: String
)

fun QrPaymentInfoResponse.toQrPaymentInfo() = QrPaymentInfo(paymentPageUrl, qrcId)
