package ru.telvolin.paysdkcore.data.model

import app.bnpl.payment.*
import app.bnpl.payment.BnplResultInfo
import app.tariff.TariffHeader

/** The pay SDK server's answer to getBnplResultInfo (PaySdkApiService), read by Gson: the fields of the BnplResultInfo it maps to. */
class OrderOperationInfoAdapter(
    val imageUrl: String?,
    val bnplUrlLk: String?,
    val payments: List<Payment>?,
    val screenParams: TariffHeader?
)

fun OrderOperationInfoAdapter.toOperation() = BnplResultInfo(imageUrl, bnplUrlLk, payments, screenParams)
