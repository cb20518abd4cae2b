package app.refill

import payer.model.PayerData
import java.io.Serializable

/**
 * @property sessionId Номер сессии.
 * @property sessionTimeOut Время сессии.
 * @property payerData Данные плательщика.
 * @property refillScenarioType Тип операции пополнения счета
 */
data class SimpleRefillInit(
    val sessionId: String,
    private val sessionTimeOut: Int,
    val payerData: PayerData?,
    val refillScenarioType: RefillScenario
) : Serializable
