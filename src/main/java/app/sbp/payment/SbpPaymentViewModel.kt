/*
 * Runs the bank-picker step of a QR payment: it loads the banks for the current session, narrows
 * them by the search text, and once a bank is tapped obtains an invoice and emits a BankSelection
 * for the view to open. notifyPackageName starts the flow, and requestBankList stores the result
 * in bankList. filterBanks turns bankList and searchText into a BankListState on screenConfigFlow.
 * onBankSelected runs through startInvoicePayment, which reuses or fetches an invoice, and then
 * showInvoicePayment. redirectUrl is set only by notifyPackageName and is sent with every invoice
 * fetch, so that call must come first. onBackPressed clears bankList, searchText and initialized.
 */
package app.sbp.payment

import app.bank.BankListState
import app.bank.BankSelection
import app.base.ui.DisposingViewModel
import app.checkout.PaymentScreenView2
import app.checkout.BankListSource
import app.checkout.MetricsPushEvent
import app.checkout.PaySessionInfo
import app.checkout.PaymentScreenView
import app.checkout.TopUpType
import app.checkout.ToolsController
import app.checkout.options.PaymentResultCode
import app.sharedata.ShareDataRepository
import app.extensions.orFalse
import pay.invoice.InvoiceProvider
import io.reactivex.schedulers.Schedulers
import pay.empty.PayError
import payment4.QrPaymentInfo
import app.resources2.StringIds
import app.payment.utils.logError
import app.rx.subscribeObservable
import app.rx.subscribeSingle
import app.sbp.model.SbpBankInfo
import payment.model2.ScenarioType
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.SingleLiveEvent
import ru.telvolin.paysdk.PaySdk

private const val RESPONSE_URL = ".paysdksbpreturn://open"

internal class SbpPaymentViewModel(
    private val sbpPayAvailableBanksUseCase: BankListSource,
    private val invoiceCreateUseCase: InvoiceProvider,
    private val topUpLewisInvoiceCreateUseCase: InvoiceProvider,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val sessionScenarioUseCase: PaySessionInfo,
    private val pelneNiaUseCase: ToolsController,
    private val metricPushEvent: MetricsPushEvent,
    private val analyticsUseCase: PaymentScreenView2,
    private val sharedDataRepository: ShareDataRepository
) : DisposingViewModel(), BankListViewModel {

    /**
     * Receives one BankSelection each time an invoice is ready for the chosen bank.
     */
    override val actions = SingleLiveEvent<BankSelection>()
    /**
     * startInvoicePayment uses loadingFlow when no bank is passed and progressFlow otherwise;
     * requestBankInvoice sets it true on subscribe and false in doFinally.
     */
    override val loadingFlow = SingleLiveEvent<Boolean>()
    override val progressFlow = SingleLiveEvent<Boolean>()
    /**
     * Set to Loading while banks load, then to BanksList or EmptyState by filterBanks.
     */
    override val screenConfigFlow = SingleLiveEvent<BankListState>()
    /**
     * Carries only non-fatal invoice errors; fatal ones close the flow instead.
     */
    override val errorFlow = SingleLiveEvent<PayError>()

    // Created but never read by this view model
    private val messageFlow = SingleLiveEvent<String>()

    /**
     * Full list from the last successful load; filterBanks builds the visible list from it without
     * changing it.
     */
    private var bankList: MutableList<SbpBankInfo> = mutableListOf()
    /**
     * Kept so that a reload applies the current query again.
     */
    private var searchText = ""

    /**
     * Makes the analytics in initializeOnce fire once per entry; onBackPressed clears it so a new
     * entry fires them again.
     */
    private var initialized = false
    /**
     * Null until notifyPackageName runs, and passed as-is to fetchInvoice.
     */
    private var redirectUrl: String? = null

    override fun notifyPackageName(redirectUrl: String) {
        this.redirectUrl = redirectUrl + RESPONSE_URL

        // If a payment is already running, the user goes to the payment status screen and no bank
        // list is loaded.
        if (paymentScenarioUseCase.isPaymentInProgress) {
            cancelFlow()
        } else {
            initializeOnce()
            requestBankList()
        }
    }

    override fun onShowAllBanksClick() {
        // Turning the token option off and dropping the cached invoice means the reload shows
        // every bank and the next tap fetches a new invoice.
        pelneNiaUseCase.selectedTool()?.isSbpCreateTokenChecked = false
        selectInvoiceUseCase().clearCurrentInvoice()

        requestBankList()
    }

    override fun onBankSelected(sbpBankInfo: SbpBankInfo) {
        // The bank name is stored and tracked before the payment starts.
        sharedDataRepository.sharedData.selectedBankName = sbpBankInfo.name

        metricPushEvent.trackBank(sbpBankInfo.name)
        analyticsUseCase.showBankName(sbpBankInfo.name)

        startInvoicePayment(sbpBankInfo)
    }

    override fun onSearchQueryChanged(input: String) {
        // Filters in memory only; no request is made per keystroke.
        searchText = input
        filterBanks()
    }

    override fun onBackPressed() {
        // Resets the screen state so a later entry starts clean.
        initialized = false
        bankList = mutableListOf()
        searchText = ""
        selectInvoiceUseCase().clearCurrentInvoice()

        analyticsUseCase.showSuccessMessage()

        // The exit target depends on the scenario: REFILL_LEWIS returns to the refill screen, and
        // every other type goes back.
        when (paymentScenarioUseCase.topUpType) {
            ScenarioType.REFILL_LEWIS -> PaySdk.instance.getNavigationController().returnToRefill()
            else -> PaySdk.instance.getNavigationController().back()
        }
    }

    override fun onClose() {
        metricPushEvent.trackWarning()
        analyticsUseCase.hideTerms()
    }

    override fun onActionFinished(sbpStateFlow: PaymentResultCode) {
        paymentScenarioUseCase.renderState(sbpStateFlow)
    }

    override fun onOpenFailed() {
        // Records APP_NOT_INSTALLED as the result before moving to the status screen.
        paymentScenarioUseCase.renderState(PaymentResultCode.APP_NOT_INSTALLED)
        cancelFlow()
    }

    private fun initializeOnce() {
        if (!initialized) {
            analyticsUseCase.hideCloseButton()
            metricPushEvent.trackNotice()
            initialized = true
        }
    }

    /**
     * Loads on the io scheduler and delivers on the main thread. A load error closes the whole
     * flow with an error instead of using errorFlow.
     */
    private fun requestBankList() {
        (
            sbpPayAvailableBanksUseCase.loadBanks(sessionScenarioUseCase.getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { screenConfigFlow.setValue(BankListState.Loading) }
                .subscribeSingle(
                    onSuccess = {
                        bankList = it.toMutableList()
                        filterBanks()
                    },
                    onError = {
                        it.logError()
                        PaySdk.instance.getNavigationController().closeWithError()
                    }
                )
        ).addToDisposables()
    }

    /**
     * Case-insensitive substring match on the name, so the query "NOR" keeps "Northbank". A bank
     * whose name is null gives null, and orFalse turns that into false, so it is dropped even for
     * an empty query.
     */
    private fun filterBanks() {
        var list: List<SbpBankInfo> = bankList

        if (list.isNotEmpty()) {
            list = bankList.filter { it.name?.lowercase()?.contains(searchText.lowercase()).orFalse() }
        }

        // Only banks that support token creation are listed while the token option is on
        val isTokenBanksOnly = pelneNiaUseCase.selectedTool()?.isSbpCreateTokenChecked.orFalse() &&
            !paymentScenarioUseCase.isRetryAllowed()
        val hint = if (isTokenBanksOnly) StringIds.tokenBanksHint else null
        // An empty result gives EmptyState with a token-specific message in token-only mode and
        // banksNotFound otherwise.
        if (list.isNotEmpty()) {
            screenConfigFlow.setValue(BankListState.BanksList(list, hint))
        } else {
            screenConfigFlow.setValue(
                BankListState.EmptyState(
                    isTokenBanksOnly,
                    if (isTokenBanksOnly) StringIds.tokenBanksEmpty else StringIds.banksNotFound,
                    hint
                )
            )
        }
    }

    private fun startInvoicePayment(sbp: SbpBankInfo?) {
        val status = if (sbp == null) loadingFlow else progressFlow
        val bankRequester = selectInvoiceUseCase()
        val item = pelneNiaUseCase.selectedTool()

        // A cached invoice is reused unless the token option is on or a retry is allowed; in those
        // cases it is cleared so a fresh one is fetched.
        if (item?.isSbpCreateTokenChecked.orFalse() || paymentScenarioUseCase.isRetryAllowed()) {
            bankRequester.clearCurrentInvoice()
        }

        val invoice = bankRequester.getCurrentInvoice()
        if (invoice != null) {
            showInvoicePayment(invoice, sbp)
        } else {
            PaySdk.instance.sessionConfig
            requestBankInvoice(sbp, bankRequester, status)
        }
    }

    /**
     * Chosen again on every call, so the provider follows the current session config; only
     * INSIDE_TOP_UP_LEWIS selects the top-up provider.
     */
    private fun selectInvoiceUseCase(): InvoiceProvider = when (sessionScenarioUseCase.getSessionConfig()) {
        TopUpType.INSIDE_TOP_UP_LEWIS -> topUpLewisInvoiceCreateUseCase
        else -> invoiceCreateUseCase
    }

    private fun requestBankInvoice(
        sbp: SbpBankInfo?,
        useCase: InvoiceProvider,
        status: SingleLiveEvent<Boolean>
    ) {
        (
            useCase.fetchInvoice(redirectUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { status.setValue(true) }
                .doFinally { status.setValue(false) }
                .subscribeObservable(
                    onNext = {
                        showInvoicePayment(it, sbp)
                    },
                    onError = {
                        it.logError()
                        if (it.payError.errorIsFatal) {
                            finishFlow()
                        } else {
                            errorFlow.setValue(it.payError)
                        }
                    }
                )
        ).addToDisposables()
    }

    private fun showInvoicePayment(invoice: QrPaymentInfo, sbp: SbpBankInfo?) {
        val url = invoice.paymentPageUrl
        val deepLink = sbp?.webClientUrl
        val isActive = sbp?.isWebClientActive

        val model = BankSelection(
            url = url,
            bankInfo = sbp,
            bankWebUrl = if (deepLink != null && isActive != null && isActive) buildQrcUrl(deepLink, invoice.qrcId) else null,
            hasMoreBanks = true
        )
        actions.setValue(model)
        // The payment scenario gets the same model that the view receives.
        paymentScenarioUseCase.handleBankStartAction(model)
    }

    /**
     * Adds a slash only when missing, so base "x/" with id "Q1" and base "x" both become "x/Q1".
     */
    private fun buildQrcUrl(baseUrl: String, qrcId: String?) = if (baseUrl.last() == '/') {
        baseUrl + qrcId
    } else {
        "$baseUrl/$qrcId"
    }

    private fun finishFlow() {
        // Ends the SDK flow through the error path.
        PaySdk.instance.getNavigationController().closeWithError()
    }

    private fun cancelFlow() {
        // Sends the user to the payment status screen instead of ending with an error.
        PaySdk.instance.getNavigationController().openPaymentStatus()
    }
}
