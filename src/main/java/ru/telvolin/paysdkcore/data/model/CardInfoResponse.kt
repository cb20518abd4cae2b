package ru.telvolin.paysdkcore.data.model

import app.payment.response.PaymentMandatoryInfo
import commissioninfo.*
import commissioninfo.CardInfo
import java.io.Serializable
import java.math.BigDecimal
import payment.model.PaymentMethodType

/** The pay SDK server's answer to getCardInfo (PaySdkApiService), read by Gson: the fields of the CardInfo it maps to. */
class CardInfoResponse(
    val commission: BigDecimal?,
    val complexType: PaymentMethodType?,
    val complexTypeStr: String?,
    val subTitle: String?,
    val imageUrl: String?,
    val paymentMandatoryInfo: PaymentMandatoryInfo?
)

fun CardInfoResponse.toCardInfo() = CardInfo(commission, complexType, complexTypeStr, subTitle, imageUrl, paymentMandatoryInfo)
