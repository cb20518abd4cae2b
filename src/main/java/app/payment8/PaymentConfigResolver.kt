package app.payment8

import app.bank.AppState
import app.checkout.PaymentScreenView
import app.checkout.ToolsController
import app.checkout.options.PaymentResultCode
import app.sharedata.ShareDataRepository
import app.utils.isTrue
import payment.model2.ScenarioType

class PaymentConfigResolver(
    private val pelneNiaUseCase: ToolsController,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val shareDataRepository: ShareDataRepository
) : PaymentConfigProvider {
    /**
     * Branch order matters: a missing app wins over everything, and a recurrent tool only counts
     * when the token check passes.
     */
    override fun getConfig(isRecurrentPaymentToolExist: Boolean) = when {
        shareDataRepository.sharedData.sbpStateFlow == PaymentResultCode.APP_NOT_INSTALLED ->
            AppState.AppNotFound

        isRecurrentPaymentToolExist && checkToken() ->
            AppState.BankFound(shareDataRepository.sharedData.selectedBankName.orEmpty())

        checkToken() && checkScenario() -> AppState.TokenCreate

        else -> AppState.Default(
            shareDataRepository.paymentProcessState.scenarioType == ScenarioType.REFILL_LEWIS
                    || shareDataRepository.sharedData.topUpLewisInfo != null
                    && shareDataRepository.sharedData.topUpLewisInfo?.sessionId != null
        )
    }

    /**
     * Scenarios where creating a token is allowed; any other type falls to the default state.
     */
    private fun checkScenario(): Boolean = when (shareDataRepository.paymentProcessState.scenarioType) {
        ScenarioType.PAYMENT -> true
        ScenarioType.REFILL -> true
        ScenarioType.PAYMENT_TOKEN_CREATE -> true
        ScenarioType.SUBSCRIPTION_CREATE -> true
        ScenarioType.SUBSCRIPTION_CREATE_DELAYED -> true
        ScenarioType.SUBSCRIPTION_PAYMENT_TOOL_UPDATE -> true
        ScenarioType.SUBSCRIPTION_RECOVERY -> true
        else -> false
    }

    /**
     * True when the selected tool asks for token creation or a retry is allowed.
     */
    private fun checkToken() = pelneNiaUseCase.selectedTool()?.isSbpCreateTokenChecked.isTrue() ||
            paymentScenarioUseCase.isRetryAllowed()
}
