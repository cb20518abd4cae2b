package ru.telvolin.paysdkcore.data.model

import app.cashback.model.*
import app.cashback.model.CashbackContainer
import java.io.Serializable

/** The pay SDK server's answer to getLoyaltyInfo (PaySdkApiService), read by Gson: the fields of the CashbackContainer it maps to. */
class LoyaltyResponse(
    val welviRex: CashbackInfo?
)

fun LoyaltyResponse.toLoyaltyInfo() = CashbackContainer(welviRex)
