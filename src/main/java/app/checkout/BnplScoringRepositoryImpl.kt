package app.checkout

import app.bnpl.payment.BnplResultInfo
import app.bnpl.payment.PaymentStatus
import app.payment.api2.PaymentApi
import io.reactivex.Single
import payment.scoring.ScoringOption
import payment.scoring.ScoringResult
import app.sharedata.ShareDataRepository
import utils.orFalse

/**
 * The implementation of [OrderDetailState]
 */
class BnplScoringRepositoryImpl(

    /**
     * payment api
     */
    private val paySdkCoreRepository: PaymentApi,

    /**
     * Shared data repository
     */
    private val shareDataRepository: ShareDataRepository

) : OrderDetailState {

    /**
     * Single.just(Unit) defers the access checks until subscription, so they read the shared
     * payment data current at that moment.
     */
    override fun getScoring(): Single<ScoringOption> = Single.just(Unit)
        .flatMap {
            // Доступ к скорингу есть только у авторизованных пользователей
            val isAccessAllow = isScoringAllowed() && hasEligibleOfferItem()

            // Access needs an authorised user and at least one payment tool marked as
            // BNPL-capable; otherwise no request is made.
            if (isAccessAllow) {
                paySdkCoreRepository.getBnplInfo(shareDataRepository.sessionId)
            } else {
                // A result with null scoring goes through the same map step, which turns it into a
                // disallowed option.
                Single.just(ScoringResult(null)) // дефолтный ответ (bnpl недоступен)
            }
        }
        .map { scoringResult ->
            // Ищем условия BNPL
            // Если бэк не вернул скоуринг, считаем что доступа нет
            val option = scoringResult.scoring?.getOrNull(0)?.takeIf { it.isAllowed }

            // Only the first scoring entry is looked at, and it is saved only when allowed; any
            // other case yields isAllowed = false with no tariffs and leaves the stored part count
            // untouched.
            option?.also(::saveScoring) ?: ScoringOption(isAllowed = false, tariffs = null)
        }

    /**
     * Кол-во выплат в зависимости от условий скоринга
     */
    override fun getPaymentPartsCount(): Int =
        shareDataRepository.sharedData.bnplFlow.paymentPartsCount.takeIf { it > 0 } ?: 4

    /**
     * bnplFlow is replaced with a copy rather than edited, so the assignment back onto the payment
     * data is what stores the flag.
     */
    override fun setUseBnpl(isUse: Boolean) {
        shareDataRepository.sharedData.let {
            it.bnplFlow = it.bnplFlow.copy(
                useBnplAsPaymentTool = isUse
            )
        }
    }

    /**
     * Загружает детали платежа BNPL
     */
    override fun loadBnplResultInfo(): Single<BnplResultInfo> = Single
        .just(shareDataRepository.sharedData.bnplFlow.useBnplAsPaymentTool)
        .flatMap { isUseBnpl ->
            if (isUseBnpl) {
                // Missing phone or processing id become empty strings, so the request is still
                // sent with blank values.
                val phone = shareDataRepository.sharedData.paymentInfo?.payerData?.profile?.phone.orEmpty()
                val processingId = shareDataRepository.paymentProcessState.paymentOperation?.processingId.orEmpty()

                // When BNPL is not in use, an empty placeholder result is used and no request is
                // made.
                paySdkCoreRepository.getBnplResultInfo(phone, processingId)
            } else Single.just(BnplResultInfo("", null, null, null))
        }
        .map { detailsPayment ->
            val sortedPayments = detailsPayment.payments
                ?.filter { it.status != PaymentStatus.UNKNOWN } // убираем UNKNOWN статус
                ?.sortedBy { it.order } // Сортируем по order

            // The cabinet link is stored even when null, so a non-BNPL load clears any earlier
            // link.
            detailsPayment.copy(payments = sortedPayments).also {
                shareDataRepository.sharedData.let { data ->
                    data.bnplFlow = data.bnplFlow.copy(
                        cabinetLink = detailsPayment.bnplUrlLk
                    )
                }
            }
        }

    /**
     * Используется ли BNPL как способ оплаты
     */
    override fun isBnplUsed(): Boolean = shareDataRepository.sharedData.bnplFlow.useBnplAsPaymentTool

    /**
     * Доступ к скорингу есть только у авторизованных пользователей
     */
    private fun isScoringAllowed() =
        shareDataRepository.sharedData.paymentInfo?.payerData?.isAuthUser.orFalse()

    /**
     * Поиск доступных для BNPL методов оплаты
     */
    private fun hasEligibleOfferItem(): Boolean =
        shareDataRepository.pelneNiaFlowData?.paymentMethods?.pelneNia?.any { it.isBnplAvailable }
            ?: false

    /**
     * Сохраняет условия скоринга
     */
    private fun saveScoring(scoring: ScoringOption) {
        shareDataRepository.sharedData.let {
            // The part count comes from the first tariff's title count and falls back to 4, the
            // same default getPaymentPartsCount uses when the stored count is not positive.
            val paymentParts = scoring.tariffs?.getOrNull(0)?.schedule?.screenParams?.titleCount ?: 4

            it.bnplFlow = it.bnplFlow.copy(paymentPartsCount = paymentParts)
        }
    }
}
