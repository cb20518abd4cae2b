package ru.telvolin.paysdkcore.data.model

import app.sbp.model.SbpBankInfo

/** The pay SDK server's answer to getSBPC2BBanks (PaySdkApiService), read by Gson: the SBP banks offered. */
class SbpBankInfoResponse(
    val banks: List<SbpBankInfo>?
)

fun SbpBankInfoResponse.toSbpBankInfo(): List<SbpBankInfo> = banks.orEmpty()
