package ru.telvolin.paysdkcore.data.model

import app.payment2.*
import app.payment2.CashbackOffer
import java.io.Serializable

/** The pay SDK server's answer to getEntryPoints (PaySdkApiService), read by Gson: the fields of the CashbackOffer it maps to. */
class EntryPointsResponse(
    val promisedPayment: PromisedPayment?,
    val welviRexRefill: CashbackRefill?
)

fun EntryPointsResponse.toEntryPoints() = CashbackOffer(promisedPayment, welviRexRefill)
