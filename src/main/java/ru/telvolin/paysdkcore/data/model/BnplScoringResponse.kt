package ru.telvolin.paysdkcore.data.model

import payment.scoring.*
import payment.scoring.ScoringResult

/** The pay SDK server's answer to getBnplInfo (PaySdkApiService), read by Gson: the fields of the ScoringResult it maps to. */
class BnplScoringResponse(
    val scoring: List<ScoringOption>?
)

fun BnplScoringResponse.toScoringResult() = ScoringResult(scoring)
