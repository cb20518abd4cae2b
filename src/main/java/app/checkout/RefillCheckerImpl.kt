/*
 * Decides whether the payment counts as a refill, using the shared data repository.
 */
package app.checkout

import payment.model2.ScenarioType
import app.sharedata.ShareDataRepository

/**
 * Реализация интерфейса для проверки на пополнение
 */
class RefillCheckerImpl(
    private val shareDataRepository: ShareDataRepository
) : RefillChecker {

    /**
     * Either the REFILL_LEWIS scenario or the refill info flag alone makes this true.
     */
    override fun isRefillRequired(): Boolean =
        shareDataRepository.paymentProcessState.scenarioType == ScenarioType.REFILL_LEWIS ||
            shareDataRepository.refillInfo.isRefillRequired
}
