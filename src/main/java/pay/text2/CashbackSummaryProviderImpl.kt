/*
 * Turns the loyalty container, the payment amount and the isBnplActive flag into a BalanceState
 * for the cashback block. getCashbackSummary first requires the selected tool to allow loyalty. It
 * then hands the bonus's withdrawal and charging parts to choice, whose builders produce
 * ChargingAndWithdrawal, Withdrawal2, Charging or Unavailable. The withdrawal branches compute a
 * whole-number amount capped by ratio, balance and minimum payment, and decide availability from
 * the block flag, isBnplActive and the scenario type read from paymentScenarioUseCase. No state is
 * kept between calls, so each call reads the selected tool and the scenario anew.
 */
package pay.text2

import app.cashback.model.CashbackContainer
import app.cashback.model.CashbackWithdrawal
import app.checkout.PaymentScreenView
import app.checkout.ToolsController
import app.payment.resources.IntIdsSetSeven
import app.payment.ui2.BalanceState
import app.payment.ui2.DescriptionInfo
import app.payment.ui2.FeeType
import app.payment.utils.choice
import app.payment2.CashbackRefill
import payment.model2.ScenarioType
import app.extensions.orFalse
import app.sharedata.ShareDataRepository
import java.math.BigDecimal
import java.math.RoundingMode

class CashbackSummaryProviderImpl(
    private val pelneNiaUseCase: ToolsController,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val shareDataRepository: ShareDataRepository,
) : CashbackSummarySource {

    override fun getCashbackSummary(
        loyaltyInfo: CashbackContainer,
        amount: BigDecimal,
        isBnplActive: Boolean,
    ): BalanceState {
        val selectedTool = pelneNiaUseCase.selectedTool()
        // Only when this check passes does the method look at the bonus; otherwise it returns
        // Unavailable below.
        if (selectedTool?.isLoyaltyAvailable.orFalse()) {

            // A null bonus leaves description null, the balance zero, and both withdrawal and
            // charging null.
            val mtsBonus = loyaltyInfo.welviRex

            val description = mtsBonus?.let {
                it.additionalInfo?.let { info ->
                    DescriptionInfo(info.text, info.imageUrl)
                }
            }

            val cashbackBalance: BigDecimal = mtsBonus?.cashBackValue ?: BigDecimal.ZERO

            val withdrawal = mtsBonus?.withdrawal
            val charging = mtsBonus?.charging
            // choice gets both nullable parts and four builders: one taking both, one taking the
            // withdrawal, one taking the charging, and one taking nothing.
            return choice(
                withdrawal,
                charging,
                { withdrawal, charging ->
                    val withdrawalAmount = calculateWithdrawalAmount(
                        amount = amount,
                        withdrawal = withdrawal,
                        availableCashback = cashbackBalance,
                    )
                    // A fixed amount wins over a percentage. With amount null and percentage 5,
                    // the result is 5 with PERCENTAGE; with both null, it is 0 with NONE.
                    val chargingAmount = charging.amount ?: charging.percentage ?: 0
                    val chargingFeeType = when {
                        charging.amount != null -> FeeType.AMOUNT
                        charging.percentage != null -> FeeType.PERCENTAGE
                        else -> FeeType.NONE
                    }

                    // Usable only if the withdrawal isn't blocked, the scenario check passes and
                    // isBnplActive is false.
                    val canUseCashback = !withdrawal.isBlocked &&
                            canUseCashbackForPayment(
                                amount = amount,
                                cashbackBalance = cashbackBalance,
                                minPaymentAmount = withdrawal.minPaymentAmount
                            )
                            && !isBnplActive

                    // Feeds isSubscriptionText, which is true for a subscription or token-creation
                    // scenario with an amount below 1.
                    val isKicksLimit = isAmountWithinLimit(
                        amount = amount
                    )
                    // Shown only when the rounded-down amount is at least 1, so a computed 0.9
                    // gives 0 and stays hidden.
                    val isWithdrawalAvailable = isPositiveWithdrawal(withdrawalAmount)

                    BalanceState.ChargingAndWithdrawal(
                        balance = cashbackBalance,
                        description = description,
                        warningTextResId = getBnplMessageResId(isBnplActive),
                        chargingAmount = chargingAmount,
                        chargingType = chargingFeeType,
                        withdrawalAmount = withdrawalAmount,
                        isAvailable = canUseCashback,
                        isSubscriptionText = isKicksLimit,
                        showWithdrawalAmount = isWithdrawalAvailable

                    )
                },
                { withdrawal ->
                    val withdrawalAmount = calculateWithdrawalAmount(
                        amount = amount,
                        withdrawal = withdrawal,
                        availableCashback = cashbackBalance,
                    )
                    val canUseCashback = !withdrawal.isBlocked &&
                            canUseCashbackForPayment(
                                amount = amount,
                                cashbackBalance = cashbackBalance,
                                minPaymentAmount = withdrawal.minPaymentAmount
                            )
                            && !isBnplActive
                    val isKicksLimit = isAmountWithinLimit(
                        amount = amount
                    )
                    val isWithdrawalAvailable = isPositiveWithdrawal(withdrawalAmount)

                    BalanceState.Withdrawal2(
                        balance = cashbackBalance,
                        description = description,
                        warningTextResId = getBnplMessageResId(isBnplActive),
                        withdrawalAmount = withdrawalAmount,
                        isAvailable = canUseCashback,
                        isSubscriptionText = isKicksLimit,
                        showWithdrawalAmount = isWithdrawalAvailable
                    )
                },
                { charging ->
                    val chargingAmount = charging.amount ?: charging.percentage ?: 0
                    val chargingFeeType = when {
                        charging.amount != null -> FeeType.AMOUNT
                        charging.percentage != null -> FeeType.PERCENTAGE
                        else -> FeeType.NONE
                    }

                    // Charging alone carries no withdrawal amount or availability.
                    BalanceState.Charging(
                        balance = cashbackBalance,
                        description = description,
                        warningTextResId = getBnplMessageResId(isBnplActive),
                        chargingAmount = chargingAmount,
                        chargingType = chargingFeeType,
                    )
                },
                { BalanceState.Unavailable }
            )
        }
        return BalanceState.Unavailable
    }

    /**
     * Returns Unavailable for every input, null included.
     */
    override fun getWelviRexRefillSummary(
        welviRexRefill: CashbackRefill?
    ): BalanceState {
        shareDataRepository.getSettings().isBotLoyaltyEnable
        return BalanceState.Unavailable
    }

    private fun isPositiveWithdrawal(
        withdrawalAmount: Int
    ): Boolean {
        return withdrawalAmount > 0
    }

    private fun isAmountWithinLimit(
        amount: BigDecimal
    ): Boolean {
        // Example: a SUBSCRIPTION_CREATE scenario with amount 0.5 gives true; the same amount
        // under PAYMENT gives false.
        return isPaymentScenarioSupported() && amount < BigDecimal.ONE
    }

    private fun getBnplMessageResId(
        isBnplActive: Boolean
    ): Int? {
        // The restriction message is shown whenever isBnplActive is true, whether or not cashback
        // could otherwise be used.
        return if (isBnplActive) {
            IntIdsSetSeven.bnplRestrictionMessage
        } else {
            null
        }
    }

    /**
     * Returns the whole units of cashback that can cover the amount, never negative.
     */
    private fun calculateWithdrawalAmount(
        amount: BigDecimal,
        withdrawal: CashbackWithdrawal,
        availableCashback: BigDecimal,
    ): Int {
        val zero = BigDecimal.ZERO

        // Limited by the repayment ratio and by the minimal amount that still has to be paid
        val withdrawalAmount = if (availableCashback > zero) {
            // Example: amount 1000, repaymentRatio 0.5 and minPaymentAmount 1 give max 500 and
            // minRestriction 999. A balance of 300 then gives 300, while a balance of 800 is cut
            // to 500.
            val max = amount * withdrawal.repaymentRatio
            // Keeps at least minPaymentAmount to be paid by other means. If the amount is at or
            // below that minimum, this is zero or less, and coerceAtLeast turns it into 0.
            val minRestriction = amount - withdrawal.minPaymentAmount

            minOf(
                availableCashback.takeIf { it <= max } ?: max,
                minRestriction
            ).coerceAtLeast(zero)
        } else {
            zero
        }

        // Rounds toward zero before conversion, so 300.75 becomes 300.
        return withdrawalAmount.roundDown().toInt()
    }

    private fun canUseCashbackForPayment(
        amount: BigDecimal,
        cashbackBalance: BigDecimal,
        minPaymentAmount: BigDecimal,
    ): Boolean {
        val enoughCashback = cashbackBalance > BigDecimal.ZERO
        val enoughPayment = amount > minPaymentAmount

        // Only the PAYMENT scenario checks amount and balance; for example, amount 100 with
        // minPaymentAmount 100 fails. Every other scenario type passes.
        return when (paymentScenarioUseCase.topUpType) {
            ScenarioType.PAYMENT -> {
                enoughPayment && enoughCashback
            }

            else -> {
                true
            }
        }
    }

    /**
     * The scenario types that count as subscription or token creation for isAmountWithinLimit.
     */
    private fun isPaymentScenarioSupported(): Boolean {
        return when (paymentScenarioUseCase.topUpType) {
            ScenarioType.PAYMENT_TOKEN_CREATE,
            ScenarioType.SUBSCRIPTION_CREATE,
            ScenarioType.SUBSCRIPTION_PAYMENT_TOOL_UPDATE,
            ScenarioType.SUBSCRIPTION_CREATE_DELAYED,
            ScenarioType.SUBSCRIPTION_RECOVERY -> true

            else -> false
        }
    }

    private fun BigDecimal.roundDown(): BigDecimal =
        setScale(0, RoundingMode.DOWN)
}
