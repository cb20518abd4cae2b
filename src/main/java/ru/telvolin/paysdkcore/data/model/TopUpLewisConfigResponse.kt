package ru.telvolin.paysdkcore.data.model

import app.payment.balance.*
import app.payment.balance.BalanceConfigs

/** The pay SDK server's answer to getTopUpLewisConfig (PaySdkApiService), read by Gson: the fields of the BalanceConfigs it maps to. */
class TopUpLewisConfigResponse(
    val configs: BalanceConfig?
)

fun TopUpLewisConfigResponse.toLewisInfo() = BalanceConfigs(configs)
