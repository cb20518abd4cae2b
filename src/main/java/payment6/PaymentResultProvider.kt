/*
 * Builds the result-page ResultScreen from the fetched payment result, delivered as a single-value
 * Rx stream. When the result carries display info, its descriptions, notice and schedule are shown
 * with cashback withdrawal switched off. Otherwise the fallback screen is used: it takes cashback
 * state from the shared repository and leaves the text fields null. Both paths use the label of
 * the currently selected tool.
 */
package payment6

import app.checkout.ToolsController
import payment.model.PaymentMethodType
import payment.model.TransactionType
import app.payment.result2.ResultScreen
import app.payment.result2.WithdrawalInfo
import app.sharedata.ShareDataRepository
import io.reactivex.Single

class PaymentResultProvider(
        private val shareDataRepository: ShareDataRepository,
        private val paymentResultUseCase: app.checkout.PaymentResultProvider,
        private val paymentToolUseCase: ToolsController) : PaymentResultSource {

    override fun loadResult(): Single<ResultScreen> {
        return paymentResultUseCase
                .fetchPaymentResult()
                .map { result ->
                    result.displayInfo?.let {
                        // Withdrawal is fixed to (false, 0) on this path, so no cashback is shown
                        // even if the shared state holds one.
                        ResultScreen(
                                paymentMethodLabel,
                                WithdrawalInfo(false, 0),
                                it.descriptions,
                                it.notice,
                                it.schedule)
                    } ?: getFallbackResult()
                }
    }

    override fun getFallbackResult(): ResultScreen {
        // Withdrawal shows only when cashback is in use and the rules are WITHDRAWAL. A null
        // amount becomes 0.
        return ResultScreen(
                paymentMethodLabel,
                WithdrawalInfo(shareDataRepository.sharedData.isUseCashback && shareDataRepository.paymentProcessState.cashBackRules == TransactionType.WITHDRAWAL, shareDataRepository.paymentProcessState.cashBackAmount ?: 0),
                null,
                null,
                null)
    }

    /**
     * Recomputed on every read, and an empty string when no tool is selected. For SBP, the bank
     * name follows a space only if it is non-empty: title "SBP" with bank "X" gives "SBP X".
     */
    private val paymentMethodLabel: String
        get() = paymentToolUseCase
                .selectedTool()
                ?.let {
                    buildString {
                        append(it.titleOrDefault)
                        if (it.complexType == PaymentMethodType.SBP
                                && !shareDataRepository.sharedData.selectedBankName.isNullOrEmpty()) {
                            append(" ")
                            append(shareDataRepository.sharedData.selectedBankName)
                        }
                    }
                }.orEmpty()
}
