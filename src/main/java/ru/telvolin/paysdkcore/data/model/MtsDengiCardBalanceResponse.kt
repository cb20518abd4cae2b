package ru.telvolin.paysdkcore.data.model

import java.io.Serializable
import java.math.BigDecimal
import payment.model.*
import payment.model.Money

/** The pay SDK server's answer to getMtsDengiCardBalance (PaySdkApiService), read by Gson: the fields of the Money it maps to. */
class MtsDengiCardBalanceResponse(
    val amount: BigDecimal,
    val currency: String
)

fun MtsDengiCardBalanceResponse.toCardBalance() = Money(amount, currency)
