/*
 * Builds the payment screen's state from ShareDataRepository: the scenario type picks which
 * PaymentItem subtype currentConfig returns, and private helpers derive amounts, cashback, bank
 * info and titles from the shared payment info. Nothing is cached, so each property read rebuilds
 * from the current shared data, and the REFILL branch also refreshes payment tools through a new
 * PaySheetToolsController. Result codes come in through renderState and are consumed by
 * isPaymentInProgress, which resets them. applyCashBack rebuilds an existing item with cashback
 * applied to its amount.
 */
package app.checkout

import payment.model2.ScenarioType
import app.bank.BankSelection
import app.checkout.options.PaymentResultCode
import app.payment.ui2.AmountConfig
import app.payment.ui2.AmountMode
import app.payment.ui2.PaymentItem
import app.payment.utils.dropFractionIfWhole
import app.payment.utils.replaceSpacesWithNbsp
import app.screen2.WidgetType
import app.sharedata.ShareDataRepository
import ru.telvolin.paysdk.PaySdk
import java.math.BigDecimal

class PaymentScreenPresenter(private val shareDataRepository: ShareDataRepository) : PaymentScreenView {

    /**
     * Reading this has a side effect: the stored code is reset to CANCELED. So after
     * renderState(OPEN_APP) the first read returns true and every later read returns false until a
     * code is stored again.
     */
    override val isPaymentInProgress: Boolean get() {
        val paymentResultCode = shareDataRepository.sharedData.paymentResultCode
        shareDataRepository.sharedData.paymentResultCode = PaymentResultCode.CANCELED
        return paymentResultCode == PaymentResultCode.OPEN_APP || paymentResultCode == PaymentResultCode.OPEN_BROWSER
    }

    /**
     * True only for the five listed scenario types; every other type, and a null scenario type,
     * fall through to false.
     */
    override fun isRetryAllowed(): Boolean {
        return when (shareDataRepository.paymentProcessState.scenarioType) {
            ScenarioType.PAYMENT_TOKEN_CREATE,
            ScenarioType.SUBSCRIPTION_CREATE,
            ScenarioType.SUBSCRIPTION_CREATE_DELAYED,
            ScenarioType.SUBSCRIPTION_RECOVERY,
            ScenarioType.SUBSCRIPTION_PAYMENT_TOOL_UPDATE -> true

            else -> false
        }
    }

    /**
     * No-op while pelneNiaFlowData is null; otherwise only bankStartAction is replaced and the
     * other fields are kept by copy.
     */
    override fun handleBankStartAction(bankStartAction: BankSelection?) {
        shareDataRepository.pelneNiaFlowData?.let {
            shareDataRepository.pelneNiaFlowData = it.copy(
                bankStartAction = bankStartAction
            )
        }
    }

    /**
     * Dispatches on the item's subtype. The three verify-style items are rebuilt around
     * applyCashback. NoticeItem is replaced by a fresh item built from the shared payment info,
     * ignoring its own fields. Any other subtype comes back as the same instance.
     */
    override fun applyCashBack(
        currentConfig: PaymentItem,
        cashBackAmount: Int,
        isUseCashBack: Boolean
    ): PaymentItem {
        // The rebuilt items take only amountConfig, isVerifyPayment and title (plus ProfileItem's
        // profileDescriptionInfo), so other constructor fields fall back to their defaults.
        return when (currentConfig) {
            is PaymentItem.VerifiedItem -> PaymentItem.VerifiedItem(
                amountConfig = applyCashback(
                    currentConfig.amountConfig,
                    cashBackAmount,
                    isUseCashBack
                ),
                isVerifyPayment = currentConfig.isVerifyPayment,
                title = currentConfig.title
            )

            is PaymentItem.ProfileItem -> PaymentItem.ProfileItem(
                amountConfig = applyCashback(
                    currentConfig.amountConfig,
                    cashBackAmount,
                    isUseCashBack
                ),
                isVerifyPayment = currentConfig.isVerifyPayment,
                title = currentConfig.title,
                profileDescriptionInfo = currentConfig.profileDescriptionInfo
            )

            is PaymentItem.PlainVerifyItem -> PaymentItem.PlainVerifyItem(
                amountConfig = applyCashback(
                    currentConfig.amountConfig,
                    cashBackAmount,
                    isUseCashBack
                ),
                isVerifyPayment = currentConfig.isVerifyPayment,
                title = currentConfig.title
            )

            is PaymentItem.NoticeItem ->
                buildNoticeConfig(isUseCashBack, cashBackAmount)

            else -> currentConfig
        }
    }

    /**
     * Recomputed on every read. The when has no else branch, so it must cover every ScenarioType
     * value, and a new value will not compile until it gets a branch here. UNKNOWN, which a null
     * scenario type also becomes through topUpType, is shown like PAYMENT.
     */
    override val currentConfig: PaymentItem get() {
        return when (topUpType) {

            ScenarioType.PAYMENT,
            ScenarioType.CARD_TOKEN_CREATE,
            ScenarioType.UNKNOWN -> PaymentItem.ProfileItem(
                amountConfig = buildPaymentConfig(),
                isVerifyPayment = isTokenSaved(),
                title = getPaymentComment(),
                profileDescriptionInfo = shareDataRepository.sharedData.profileDescriptionInfo
            )

            // The limits fall back to a minimum of 1 and a null maximum. getAmountType and
            // buildRefillConfig each call refreshTools, so a single read of this branch refreshes
            // the tools twice.
            ScenarioType.REFILL -> PaymentItem.LimitedItem(
                minLimits = shareDataRepository.sharedData.servicesParams?.amountLimit?.min
                    ?: BigDecimal(1),
                maxLimits = shareDataRepository.sharedData.servicesParams?.amountLimit?.max,
                isPresettedService = shareDataRepository.sharedData.isPresettedServise,
                isAutoPaymentOn = shareDataRepository.sharedData.availableAutoPayments?.isAutoPaymentOn
                    ?: false,
                amountType = getAmountType(),
                serviceRecommendation = shareDataRepository.sharedData.servicesParams?.recommendation,
                amountConfig = buildRefillConfig(),
                isVerifyPayment = isTokenSaved(),
                title = buildRefillSubtitle(),
                profileDescriptionInfo = shareDataRepository.sharedData.profileDescriptionInfo
            )

            // The amount comes from createDefaultConfig rather than from shared data, and the
            // amount mode is fixed at DEFAULT.
            ScenarioType.REFILL_LEWIS -> PaymentItem.RangeItem(
                maxLimits = shareDataRepository.sharedData.servicesParams?.amountLimit?.max,
                minLimits = shareDataRepository.sharedData.servicesParams?.amountLimit?.min
                    ?: BigDecimal.ONE,
                amountType = AmountMode.DEFAULT,
                amountConfig = createDefaultConfig(),
                title = buildRefillDescription()
            )

            ScenarioType.CARD_REGISTER -> PaymentItem.BasicItem(
                amountConfig = buildPaymentConfig(),
                title = getPaymentComment()
            )

            // Built with isUseCashback false, so getBankInfo picks plainInfo and buildAmountConfig
            // keeps the base amount whatever cashback is stored.
            ScenarioType.SUBSCRIPTION_CREATE,
            ScenarioType.SUBSCRIPTION_CREATE_DELAYED,
            ScenarioType.SUBSCRIPTION_RECOVERY -> buildNoticeConfig(
                isUseCashback = false,
                cashbackAmount = shareDataRepository.sharedData.cashback ?: 0
            )

            ScenarioType.SUBSCRIPTION_PAYMENT_TOOL_UPDATE -> PaymentItem.PlainVerifyItem(
                amountConfig = buildPaymentConfig(),
                isVerifyPayment = isTokenSaved(),
                title = getPaymentComment()
            )

            ScenarioType.PAYMENT_TOKEN_CREATE -> PaymentItem.VerifiedItem(
                amountConfig = buildPaymentConfig(),
                isVerifyPayment = isTokenSaved(),
                title = getPaymentComment()
            )

            // The only branch that sets isVerifyPayment to true regardless of the payment info.
            ScenarioType.MINI_WIDGET -> PaymentItem.PendingVerifyItem(
                amountConfig = buildPaymentConfig(),
                isVerifyPayment = true,
                title = getPaymentComment()
            )
        }
    }

    /**
     * Stores the code that isPaymentInProgress later reads and resets.
     */
    override fun renderState(state: PaymentResultCode) {
        shareDataRepository.sharedData.paymentResultCode = state
    }

    /**
     * A null scenario type maps to UNKNOWN. isCashbackApplicable requires exactly PAYMENT, so
     * UNKNOWN never counts there.
     */
    override val topUpType: ScenarioType get() {
        return shareDataRepository.paymentProcessState.scenarioType ?: ScenarioType.UNKNOWN
    }

    override val paymentScreen: WidgetType get() {
        return shareDataRepository.getSettings().widgetType
    }


    /**
     * With no payment info or no additionalInfo, quant, condition, description and notice are all
     * null. Otherwise the descriptions are joined one per line.
     */
    private fun buildNoticeConfig(
        isUseCashback: Boolean,
        cashbackAmount: Int
    ): PaymentItem.NoticeItem {
        val bankInfo = getBankInfo(isUseCashback)
        return PaymentItem.NoticeItem(
            quant = bankInfo?.quant,
            condition = bankInfo?.condition,
            description = bankInfo?.descriptions?.joinToString("\n"),
            notice = bankInfo?.notice,
            amountConfig = buildAmountConfig(isUseCashback, cashbackAmount),
            isVerifyPayment = isTokenSaved(),
            title = getPaymentComment()
        )
    }

    /**
     * Refreshes the tools before reading the recommendation. Returns RECOMMENDATION only when the
     * recommendation has a non-null amount, and DEFAULT otherwise, including when servicesParams
     * is null.
     */
    private fun getAmountType(): AmountMode {
        PaySheetToolsController(PaySdk.config, shareDataRepository).refreshTools()
        val topUpSelectedToolModel = shareDataRepository.sharedData.servicesParams?.recommendation

        return if (topUpSelectedToolModel?.amount != null) {
            AmountMode.RECOMMENDATION
        } else {
            AmountMode.DEFAULT
        }
    }

    /**
     * Copies currentAmount, strikethroughAmount and isShowCurrencySymbol from the given config and
     * recomputes only the cashback fields. For example, 500 with cashback 50 gives
     * amountWithCashBack 450.
     */
    private fun applyCashback(
        currentAmountConfig: AmountConfig,
        cashBackAmount: Int,
        isUseCashBack: Boolean
    ): AmountConfig {
        // Sums are compared on truncated whole units: 100.90 with cashback 0 gives 100 > 100,
        // false, so it is not applied.
        return AmountConfig(
            currentAmount = currentAmountConfig.currentAmount,
            strikethroughAmount = currentAmountConfig.strikethroughAmount,
            amountWithCashBack = subtractCashback(
                currentAmountConfig.currentAmount,
                cashBackAmount
            ),
            isShowCurrencySymbol = currentAmountConfig.isShowCurrencySymbol,
            isShowAmountWithCashBack = isCashbackApplicable(
                isUseCashBack,
                currentAmountConfig.currentAmount.toInt(),
                subtractCashback(currentAmountConfig.currentAmount, cashBackAmount).toInt()
            )
        )
    }

    /**
     * Plain subtraction with no bounds: 500 and 50 give 450, and 50 and 100 give -50.
     */
    private fun subtractCashback(sum: BigDecimal, cashBackAmount: Int): BigDecimal {
        return sum.subtract(cashBackAmount.toBigDecimal())
    }

    /**
     * Zero when the payment info or its amount info is missing. getMaxAmount has no such fallback
     * and returns null.
     */
    private fun getBaseAmount(): BigDecimal = getPaymentDetails()?.amountInfo?.currentAmount ?: BigDecimal.ZERO

    private fun getMaxAmount() = getPaymentDetails()?.amountInfo?.initialAmount

    /**
     * All three conditions must hold. sum > newSum is false for a zero cashback, so 500 with
     * cashback 0 never shows a cashback amount.
     */
    private fun isCashbackApplicable(isUseCashback: Boolean, sum: Int, newSum: Int): Boolean {
        return isUseCashback && topUpType == ScenarioType.PAYMENT && sum > newSum
    }

    /**
     * False when there is no payment info.
     */
    private fun isTokenSaved() = getPaymentDetails()?.isVerifyPayment ?: false

    /**
     * Cashback counts only when it is requested and positive. Example: base 1000, cashback 100, no
     * initialAmount, cashback used gives current 900 and initialAmount 1000 with the strikethrough
     * shown. Without cashback it gives current 1000, initialAmount null and no strikethrough.
     */
    private fun buildAmountConfig(isUseCashback: Boolean, cashbackAmount: Int): AmountConfig {
        val isCashbackAvailable = isUseCashback && cashbackAmount > 0

        val currentSum = if (isCashbackAvailable) {
            subtractCashback(getBaseAmount(), cashbackAmount)
        } else {
            getBaseAmount()
        }

        val maxAmount = getMaxAmount().takeIf { it != null }
            ?: if (isCashbackAvailable) getBaseAmount() else null

        return AmountConfig(
            currentAmount = currentSum,
            initialAmount = maxAmount,
            showStrikethroughAmount = maxAmount != null,
            isShowCurrencySymbol = isRubleCurrency()
        )
    }

    /**
     * Null when the payment info or additionalInfo is missing; otherwise cashbackInfo or
     * plainInfo, chosen by the flag.
     */
    private fun getBankInfo(isUseCashBack: Boolean) = getPaymentDetails()?.additionalInfo?.let {
        if (isUseCashBack) it.cashbackInfo else it.plainInfo
    }

    private fun getPaymentDetails() = shareDataRepository.sharedData.paymentInfo

    /**
     * Compares the currency code with the literal "643"; false when there is no payment info.
     */
    private fun isRubleCurrency() = getPaymentDetails()?.currency == "643"

    /**
     * serviceName takes priority over merchantName; an empty string when both are absent.
     */
    private fun getPaymentComment(): String {
        return getPaymentDetails()?.serviceName
            ?: getPaymentDetails()?.merchantName
            ?: ""
    }

    /**
     * Only currentAmount is set; the other AmountConfig fields take their defaults.
     */
    private fun createDefaultConfig(): AmountConfig {
        return AmountConfig(
            currentAmount = BigDecimal(550)
        )
    }

    /**
     * Example: amount 1000.50 with stored cashback 100 gives amountWithCashBack 900.50. Truncated,
     * 1000 > 900, so it is shown when isUseCashback is set and the scenario is PAYMENT.
     * amountWithCashBack is filled even when it is not shown.
     */
    private fun buildPaymentConfig(): AmountConfig {
        val paymentSum = getPaymentDetails()?.amountInfo?.currentAmount ?: BigDecimal.ZERO
        val cashback = shareDataRepository.sharedData.cashback ?: 0
        val newPaymentSum = subtractCashback(paymentSum, cashback)
        val maxAmount = getMaxAmount().takeIf { it != null }
        val isRub = isRubleCurrency()
        val isCashBackApplied = isCashbackApplicable(
            shareDataRepository.sharedData.isUseCashback,
            paymentSum.toInt(),
            newPaymentSum.toInt()
        )

        return AmountConfig(
            currentAmount = paymentSum,
            strikethroughAmount = maxAmount,
            amountWithCashBack = newPaymentSum,
            isShowCurrencySymbol = isRub,
            isShowAmountWithCashBack = isCashBackApplied
        )
    }

    /**
     * The tools are refreshed before the recommendation is read. Only the recommended amount, or
     * 550 when it is absent, reaches the result.
     */
    private fun buildRefillConfig(): AmountConfig {
        val minAmount =
            shareDataRepository.sharedData.servicesParams?.amountLimit?.min ?: BigDecimal(1)
        val maxAmount = shareDataRepository.sharedData.servicesParams?.amountLimit?.max
            ?: BigDecimal(1_000_000)
        PaySheetToolsController(PaySdk.config, shareDataRepository).refreshTools()
        val amountRecommendation =
            shareDataRepository.sharedData.servicesParams?.recommendation?.amount
                ?: BigDecimal(550)

        return AmountConfig(
            currentAmount = amountRecommendation.dropFractionIfWhole()
        )
    }

    /**
     * Both parts go through a string template, so a missing name or description appears as the
     * text null, e.g. "null, null".
     */
    private fun buildRefillDescription(): String {
        return "${shareDataRepository.sharedData.servicesParams?.name}, ${
            shareDataRepository.sharedData.paymentDescription?.replaceSpacesWithNbsp()
        }"
    }

    /**
     * Produces the same text as buildRefillDescription; REFILL uses this one and REFILL_LEWIS uses
     * the other.
     */
    private fun buildRefillSubtitle(): String {
        return "${shareDataRepository.sharedData.servicesParams?.name}, ${
            shareDataRepository.sharedData.paymentDescription?.replaceSpacesWithNbsp()
        }"
    }

    private companion object
}
