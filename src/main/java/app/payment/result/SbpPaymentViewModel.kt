/*
 * Drives the SBP payment result screen. setAppPackage builds the return URL and publishes the
 * screen state, and unless the state is AppNotFound it subscribes to the payment status stream on
 * the io scheduler, with results delivered on the main thread. Status results and errors are
 * routed by session type either to navigation or to an inline result message. The click handlers
 * either fetch a fresh invoice or replay the selected bank. returnUrl and state are filled by
 * setAppPackage and read later by the click handlers, so setAppPackage should run first.
 */
package app.payment.result

import app.bank.AppState
import app.bank.BankSelection
import app.base.ui.DisposingViewModel
import app.execution.ExecutionResult
import app.payment.utils.logError
import app.rx.subscribeObservable
import app.screen2.ObvoVikResult
import app.util.SingleLiveEvent
import app.payerror.PaySdkException
import pay.invoice.InvoiceProvider
import pay.empty.PayError
import payment4.QrPaymentInfo
import ru.telvolin.paysdk.PaySdk
import app.payment8.PaymentConfigProvider
import app.payment8.PaymentInteractor
import app.checkout.PaymentScreenView2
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
    private val sbpPayStatusUseCase: PaymentInteractor,
    private val sbpPayConfigScreenUseCase: PaymentConfigProvider,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val successResultScreenVisible: RefillChecker,
    private val sessionScenarioUseCase: PaySessionInfo,
    private val pelneNiaUseCase: ToolsController,
    private val invoiceCreateUseCase: InvoiceProvider,
    private val topUpLewisInvoiceCreateUseCase: InvoiceProvider,
    private val resultMessageUseCase: ResultMessageFactory,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent
) : DisposingViewModel(), PaymentResultViewModel {

    /**
     * Guards the one-time hideBankName call in ensureInitialized; onRetryRequested clears it so
     * the next setAppPackage repeats that call.
     */
    private var initialized = false
    /**
     * Null until setAppPackage runs; createInvoice passes it unchanged to fetchInvoice.
     */
    private var returnUrl: String? = null

    override val actions = SingleLiveEvent<BankSelection>()
    override val state = SingleLiveEvent<AppState>()
    override val errors = SingleLiveEvent<PayError>()
    override val resultMessage = SingleLiveEvent<ObvoVikResult>()

    override fun setAppPackage(redirectUrl: String) {
        returnUrl = redirectUrl + RETURN_URL_POSTFIX
        ensureInitialized()
        state.value = sbpPayConfigScreenUseCase.getConfig()
        // State is compared after assignment, so no status subscription is made when the config
        // provider reports AppNotFound.
        if (state.value != AppState.AppNotFound) {
            (
                sbpPayStatusUseCase.observeStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeObservable({ status: ExecutionResult ->
                        if (status.result != null) {
                            // Called on each emission carrying a non-null result, before
                            // navigation; the recurrent-tool check below still runs in this same
                            // callback.
                            onCleared()

                            when (sessionScenarioUseCase.getSessionConfig()) {
                                TopUpType.INSIDE_TOP_UP_LEWIS ->
                                    PaySdk.instance.getNavigationController().openTopUpResult()

                                else -> {
                                    // Outside the INSIDE_TOP_UP_LEWIS session, a required refill
                                    // opens the result screen, and otherwise the message is shown
                                    // in place.
                                    if (successResultScreenVisible.isRefillRequired()) {
                                        PaySdk.instance.getNavigationController().openResultScreen()
                                    } else {
                                        showResultMessage()
                                    }
                                }
                            }
                        }

                        // Checked on every emission, whether or not it has a result, and
                        // re-publishes the config with true passed.
                        if (status.execution?.recurrentPaymentToolExist == true) {
                            state.value = sbpPayConfigScreenUseCase.getConfig(true)
                        }
                    }, { error: PaySdkException? ->
                        error!!.logError()

                        // INSIDE_TOP_UP_LEWIS sessions publish the error and return to the
                        // merchant; every other session type opens the result screen without
                        // publishing to errors.
                        when (sessionScenarioUseCase.getSessionConfig()) {
                            TopUpType.INSIDE_TOP_UP_LEWIS -> {
                                errors.value = error.payError
                                PaySdk.instance.getNavigationController().backToMerchant()
                            }

                            else -> PaySdk.instance.getNavigationController().openResultScreen()
                        }
                    })
            ).addToDisposables()
        }
    }

    /**
     * Creates a new invoice when token creation is checked or a retry is allowed,
     * otherwise repeats the stored bank action.
     */
    override fun onRepeatClick() {
        analyticsUseCase.hideSecondaryAction()
        val bankAction = sbpPayStatusUseCase.getConfigProvider()
        val invoiceUseCase = selectInvoiceUseCase()
        val cardType = pelneNiaUseCase.selectedTool()
        // A new invoice is fetched when the selected tool has create-token checked or a retry is
        // allowed; otherwise the stored bank selection is emitted again as it is.
        if (cardType?.isSbpCreateTokenChecked == true || paymentScenarioUseCase.isRetryAllowed()) {
            PaySdk.instance.sessionConfig
            createInvoice(bankAction, invoiceUseCase)
        } else {
            actions.value = bankAction
        }
    }

    override fun onRetryRequested() {
        // Resetting the flag makes the next setAppPackage call hideBankName again.
        initialized = false
        analyticsUseCase.showCards()
        val selectedBank = sbpPayStatusUseCase.getConfigProvider()
        // With no stored bank selection, nothing is navigated.
        if (selectedBank != null) {
            if (selectedBank.hasMoreBanks) {
                PaySdk.instance.getNavigationController().closePayment()
            } else {
                if (state.value?.isLewis == true) {
                    PaySdk.instance.getNavigationController().openLewisScreen()
                } else {
                    PaySdk.instance.getNavigationController().backToMerchant()
                }
            }
        }
    }

    override fun onReturnClick() {
        val appState = state.value
        // AppNotFound and TokenCreate close the whole payment; any other state, including null,
        // goes back one step.
        if (appState == AppState.AppNotFound || appState == AppState.TokenCreate) {
            PaySdk.instance.getNavigationController().closePayment()
        } else {
            PaySdk.instance.getNavigationController().backToPrevious()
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
        invoiceUseCase: InvoiceProvider
    ) {
        (
            invoiceUseCase.fetchInvoice(returnUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservable({ paymentInfo: QrPaymentInfo ->
                    val objectToHandle = BankSelection(
                        paymentInfo.paymentPageUrl,
                        selectedBank?.bankInfo,
                        selectedBank?.bankWebUrl,
                        true
                    )
                    // The emitted selection carries the invoice's payment page URL plus the bank
                    // info and web URL from the earlier selection, or nulls if there was none. It
                    // is published before handleBankStartAction receives the same object.
                    actions.value = objectToHandle
                    paymentScenarioUseCase.handleBankStartAction(objectToHandle)
                }, { error: PaySdkException? ->
                    error!!.logError()
                    // Invoice failures only log and publish to errors, with no navigation.
                    errors.value = error.payError
                })
        ).addToDisposables()
    }

    /**
     * INSIDE_TOP_UP_LEWIS picks topUpLewisInvoiceCreateUseCase; any other value, including null,
     * picks invoiceCreateUseCase.
     */
    private fun selectInvoiceUseCase(): InvoiceProvider {
        return when (sessionScenarioUseCase.getSessionConfig()) {
            TopUpType.INSIDE_TOP_UP_LEWIS -> topUpLewisInvoiceCreateUseCase
            else -> invoiceCreateUseCase
        }
    }

    private fun ensureInitialized() {
        if (!initialized) {
            analyticsUseCase.hideBankName()
            initialized = true
        }
    }

    /**
     * Used only when a status result arrives outside INSIDE_TOP_UP_LEWIS and no refill is
     * required.
     */
    private fun showResultMessage() {
        analyticsUseCase.showTerms()
        analyticsUseCase.hideContent()
        resultMessage.value = resultMessageUseCase.buildResultMessage()
    }

    companion object {

        private const val RETURN_URL_POSTFIX = ".paysdksbpreturn://open"
    }
}
