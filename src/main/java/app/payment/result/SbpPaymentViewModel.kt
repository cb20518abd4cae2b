package app.payment.result

import app.bank.AppState
import app.bank.BankSelection
import app.base.ui.DisposingViewModel
import app.execution.ExecutionResult
import app.payment.utils.logError
import app.rx.subscribeObservable
import app.screen.PayResult
import app.util.SingleLiveEvent
import app.payerror.PaySdkException
import invoice.InvoiceCreateUseCase
import pay.empty.PayError
import payment4.QrPaymentInfo
import ru.telvolin.paysdk.PaySdk
import sbp.SbpPayConfigScreenUseCase
import sbp.SbpPayStatusUseCase
import usecase.AnalyticsUseCase
import app.checkout.MetricsPushEvent
import app.checkout.PaySessionInfo
import app.checkout.PaymentScreenView
import app.checkout.RefillChecker
import app.checkout.ResultMessageFactory
import app.checkout.ToolsController
import app.checkout.TopUpType
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

internal class SbpPaymentViewModel(
    private val sbpPayStatusUseCase: SbpPayStatusUseCase,
    private val sbpPayConfigScreenUseCase: SbpPayConfigScreenUseCase,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val successResultScreenVisible: RefillChecker,
    private val sessionScenarioUseCase: PaySessionInfo,
    private val pelneNiaUseCase: ToolsController,
    private val invoiceCreateUseCase: InvoiceCreateUseCase,
    private val topUpLewisInvoiceCreateUseCase: InvoiceCreateUseCase,
    private val resultMessageUseCase: ResultMessageFactory,
    private val analyticsUseCase: AnalyticsUseCase,
    private val metricPushEvent: MetricsPushEvent
) : DisposingViewModel(), PaymentResultViewModel {

    private var initialized = false
    private var returnUrl: String? = null

    override val actions = SingleLiveEvent<BankSelection>()
    override val state = SingleLiveEvent<AppState>()
    override val errors = SingleLiveEvent<PayError>()
    override val resultMessage = SingleLiveEvent<PayResult>()

    override fun setAppPackage(redirectUrl: String) {
        returnUrl = redirectUrl + RETURN_URL_POSTFIX
        ensureInitialized()
        state.value = sbpPayConfigScreenUseCase.createConfig()
        // When no bank app is found, no status subscription is started, so the screen stays in
        // that state until the user returns.
        if (state.value != AppState.AppNotFound) {
            addToDisposables(
                sbpPayStatusUseCase.execute()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeObservable({ status: ExecutionResult ->
                        if (status.result != null) {
                            // Disposes the status subscription before navigating, so later status
                            // emissions no longer reach this screen.
                            onCleared()

                            when (sessionScenarioUseCase.topUpType) {
                                TopUpType.INSIDE_TOP_UP_LEWIS ->
                                    PaySdk.instance.navigationController.openTopUpResult()

                                else -> {
                                    if (successResultScreenVisible.isRefillRequired) {
                                        PaySdk.instance.navigationController.openResultScreen()
                                    } else {
                                        showResultMessage()
                                    }
                                }
                            }
                        }

                        // Checked after the result branch and independent of it, so a status
                        // carrying both a result and an existing recurrent tool both navigates and
                        // rebuilds the config.
                        if (status.execution?.recurrentPaymentToolExist == true) {
                            state.value = sbpPayConfigScreenUseCase.createConfig(true)
                        }
                    }, { error: PaySdkException? ->
                        logError(error!!)

                        // In the Lewis top-up flow the error is published before leaving for the
                        // merchant; other flows route every failure to the result screen without
                        // publishing it.
                        when (sessionScenarioUseCase.topUpType) {
                            TopUpType.INSIDE_TOP_UP_LEWIS -> {
                                errors.value = error.payError
                                PaySdk.instance.navigationController.backToMerchant()
                            }

                            else -> PaySdk.instance.navigationController.openResultScreen()
                        }
                    })
            )
        }
    }

    /**
     * Creates a new invoice when token creation is checked or a retry is allowed,
     * otherwise repeats the stored bank action.
     */
    override fun onRepeatClick() {
        analyticsUseCase.hideSecondaryAction()
        val bankAction = sbpPayStatusUseCase.getBankSelection()
        val invoiceUseCase = selectInvoiceUseCase()
        val cardType = pelneNiaUseCase.selectedTool()
        // A new invoice is needed when a token is being created or a retry is allowed; otherwise
        // the stored bank selection, possibly null, is re-emitted as is.
        if (cardType?.isSbpCreateTokenChecked == true || paymentScenarioUseCase.isRetryAllowed) {
            PaySdk.instance.sessionConfig
            createInvoice(bankAction, invoiceUseCase)
        } else {
            actions.value = bankAction
        }
    }

    override fun onRetryRequested() {
        // Clearing the flag makes the next setAppPackage call repeat the one-time analytics step.
        initialized = false
        analyticsUseCase.showCards()
        val selectedBank = sbpPayStatusUseCase.getBankSelection()
        // With no stored bank selection nothing navigates; only the analytics call has an effect.
        if (selectedBank != null) {
            if (selectedBank.hasMoreBanks) {
                PaySdk.instance.navigationController.closePayment()
            } else {
                if (state.value?.isLewis == true) {
                    PaySdk.instance.navigationController.openLewisScreen()
                } else {
                    PaySdk.instance.navigationController.backToMerchant()
                }
            }
        }
    }

    override fun onReturnClick() {
        val appState = state.value
        // These two states end the whole payment instead of stepping back one screen.
        if (appState == AppState.AppNotFound || appState == AppState.TokenCreate) {
            PaySdk.instance.navigationController.closePayment()
        } else {
            PaySdk.instance.navigationController.backToPrevious()
        }
    }

    override fun onCloseRequested() {
        analyticsUseCase.hideHint()
        metricPushEvent.trackWarning()
    }

    /**
     * Additional case: create invoice
     */
    private fun createInvoice(
        selectedBank: BankSelection?,
        invoiceUseCase: InvoiceCreateUseCase
    ) {
        addToDisposables(
            invoiceUseCase.execute(returnUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservable({ paymentInfo: QrPaymentInfo ->
                    val objectToHandle = BankSelection(
                        paymentInfo.paymentPageUrl,
                        selectedBank?.bankInfo,
                        selectedBank?.bankWebUrl,
                        true
                    )
                    // The action is published to observers before the scenario handler receives
                    // the same object.
                    actions.value = objectToHandle
                    paymentScenarioUseCase.handleBankStartAction(objectToHandle)
                }, { error: PaySdkException? -> logError(error!!) })
        )
    }

    /**
     * The Lewis top-up flow uses its own invoice use case; every other top-up type shares the
     * default one.
     */
    private fun selectInvoiceUseCase(): InvoiceCreateUseCase {
        return when (sessionScenarioUseCase.topUpType) {
            TopUpType.INSIDE_TOP_UP_LEWIS -> topUpLewisInvoiceCreateUseCase
            else -> invoiceCreateUseCase
        }
    }

    /**
     * Guards the analytics call so it runs once per initialization, however often setAppPackage is
     * called.
     */
    private fun ensureInitialized() {
        if (!initialized) {
            analyticsUseCase.hideBankName()
            initialized = true
        }
    }

    private fun showResultMessage() {
        analyticsUseCase.showTerms()
        analyticsUseCase.hideContent()
        resultMessage.value = resultMessageUseCase.buildResultMessage()
    }

    companion object {

        private const val RETURN_URL_POSTFIX = ".paysdksbpreturn://open"
    }
}
