package ru.telvolin.paysdkcore.data.model

import app.refill.*
import app.refill.SimpleRefillInit
import java.io.Serializable
import payer.model.PayerData

/** The pay SDK server's answer to getServiceInfo (PaySdkApiService), read by Gson: the fields of the SimpleRefillInit it maps to. */
class SimpleInitRefillResponse(
    val sessionId: String,
    val sessionTimeOut: Int,
    val payerData: PayerData?,
    val refillScenarioType: RefillScenario
)

fun SimpleInitRefillResponse.toSimpleRefillInit() = SimpleRefillInit(sessionId, sessionTimeOut, payerData, refillScenarioType)
