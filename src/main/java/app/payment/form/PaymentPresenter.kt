/*
 * Runs the payment form screen. It keeps each piece of screen state in its own SingleLiveEvent,
 * loads the payment tools and derives the card form, pay button, cashback, BNPL, auto-payment and
 * fiscal states from the selected tool. When the pay button is tapped it starts a payment, refill,
 * top-up or card registration. onStart is the entry point: it reads the current scenario item,
 * applies its amount, then calls onRetryClicked, which loads the tools and runs updatePelneNia,
 * and that method fans out to the other update methods. Requests run as Rx streams subscribed on
 * the io scheduler and observed on the main thread, and their subscriptions are added to the base
 * class's disposables. State other screens need (amount, cashback rules, auto-payment options,
 * top-up info, confirm info) is written to shareDataRepository before the PaySdk navigation
 * controller moves on.
 */
package app.payment.form

import app.services.AmountHint
import androidx.lifecycle.LiveData
import app.services.SimpleServiceParams
import app.sharedata.BrowserFlow
import payment.model.PaymentOperation
import app.base.ui.DisposingViewModel
import payment.scoring.PaymentSchedule
import app.resources2.CardFormType
import commissioninfo.CardInfo
import pay.empty.ErrorCode
import pay.empty.PayError
import app.extensions.orFalse
import pay.text2.BinInfoProvider
import pay.text2.CashbackSummarySource
import app.util.SecondsCountDownTimer
import app.util.SingleLiveEvent
import app.checkout.options.ProfileIdentity
import app.checkout.options.AutoPaymentParams
import app.checkout.options.FiscalData
import app.checkout.options.CardDetails
import app.checkout.options.PelneNiaState
import app.checkout.options.RegisterStatus
import app.checkout.options.TopUpLewisInfo
import app.offer.OfferData
import payment.auth.AuthType2
import payment.auth.ConfirmOutcome
import app.binding.RegisterSession
import app.sharedata.ShareDataRepository
import app.screen2.ObvoVikResult
import app.screen2.ObvoVikActionMessage
import app.screen2.CardRegisterMessage
import ru.telvolin.paysdk.PaySdk
import app.rx.subscribeObservable
import app.rx.subscribeSingle
import payment.model2.ScenarioType
import app.payment.ui2.BnplStatus
import app.payment.ui2.MandatoryInfoHolder
import app.payment.ui2.BalanceState
import app.payment.ui2.ServiceState2
import app.payment.ui2.PaymentItem
import app.payment.ui2.ProfileDescription
import app.payment.ui2.PayTextLinksState
import app.payment.ui2.PaymentToolState
import app.payment.ui2.TopUpState
import payment.model.BindingType
import payment.model.TransactionType
import payment.model.OperationStatus
import payment.model.CardInfo as NewCardData
import app.bnpl.payment.PaymentStatus
import payment.model.PaymentMethodTool
import payment.model.CardType2
import payment.model.PaymentMethodType
import payment.model.ScreenType
import ui.R
import io.reactivex.android.schedulers.AndroidSchedulers
import app.checkout.PaymentScreenView2
import app.checkout.AppState
import app.checkout.PaySbpView
import app.checkout.AutoPaymentState
import app.checkout.ShareDataStore
import app.checkout.TransactionInfoProvider
import app.checkout.EntryPointProvider
import app.checkout.FiscalDataStore
import app.checkout.StatusDataSource
import app.checkout.MetricsPushEvent
import app.checkout.PaymentProcessRepository
import app.checkout.PaymentScreenView
import app.checkout.ToolsController
import app.checkout.DeepLinkRouter
import app.checkout.ResultMessageFactory
import app.checkout.PelneNiaSource
import app.checkout.CheckoutInfoProvider
import app.checkout.RefillChecker
import app.checkout.PaymentToolProvider
import app.checkout.LewisInfoSource
import app.payment.utils.logError
import app.payment.utils.refreshLiveData
import app.payment.utils.toPromoInfo
import app.screen2.WidgetType
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/**
 * Presenter behind the CardFormViewModel contract. The observe methods at the end map each
 * contract stream onto one of the events declared here, and the private helpers do the work behind
 * the overridden contract callbacks.
 */
internal class PaymentPresenter(
    private val pelneNiaUseCase: ToolsController,
    private val paymentProcessUseCase: PaymentProcessRepository,
    private val serviceParamsUseCase: CheckoutInfoProvider,
    private val autoPaymentUseCase: AutoPaymentState,
    private val autoPaymentRegisterUseCase: PaySbpView,
    private val shareDataRepository: ShareDataRepository,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val analyticsUseCase: PaymentScreenView2,
    private val cashBackUseCase: CashbackSummarySource,
    private val successResultScreenVisible: RefillChecker,
    private val resultMessageUseCase: ResultMessageFactory,
    private val fiscalDeliveryUseCase: FiscalDataStore,
    private val cardInfoUseCase: BinInfoProvider,
    private val metricPushEvent: MetricsPushEvent,
    private val topUpLewisUseCase: LewisInfoSource,
    private val serviceAccountUseCase: PelneNiaSource,
    private val topUpLewisConfigUseCase: PaymentToolProvider,
    private val cardRegisterUseCase: TransactionInfoProvider,
    private val promoOfferUseCase: DeepLinkRouter,
    private val entryPointsUseCase: EntryPointProvider,
    private val loyaltyInfoUseCase: StatusDataSource,
    private val authUseCase: AppState,
    private val bnplUseCase: ShareDataStore
) : DisposingViewModel(), CardFormViewModel {

    /**
     * Copy of the tool last seen by updatePelneNia. updateCardStyle and the tool-selected metric
     * read this copy, so it only changes when updatePelneNia runs again.
     */
    private var selectedPaymentTool: PaymentMethodTool? = null
    /**
     * Set only in onStart for a LimitedItem, where a missing minimum becomes BigDecimal.ONE. While
     * a bound is null, isAmountOutOfRange ignores it.
     */
    private var minAmount: BigDecimal? = null
    private var maxAmount: BigDecimal? = null
    /**
     * Holds at most the one timer started by startTimer; cancelTimer cancels it and drops the
     * reference.
     */
    private var countDownTimer: SecondsCountDownTimer? = null
    /**
     * Set by openBnplDetails; while true, isFirstPosition treats position 0 as the first suggested
     * entry.
     */
    private var amountSuggested: Boolean = false
    /**
     * Each of these "Sent" flags lets its metric fire once; resetFlags clears them when the screen
     * closes, and onCloseClicked clears paymentScreenMetricSent alone.
     */
    private var refillMetricSent: Boolean = false
    private var refillScreenMetricSent: Boolean = false
    private var fiscalMetricSent: Boolean = false
    private var lastPaymentTool: PaymentMethodTool? = null
    private var paymentScreenMetricSent: Boolean = false
    private var cashbackInfoSent: Boolean = false
    private var offerShownSent: Boolean = false
    private var bnplShownSent: Boolean = false
    private var bnplScheduleSent: Boolean = false
    /**
     * Set just before a fresh tool load so that the next updatePelneNia reports firstToolChanged
     * as true without comparing lists; updatePelneNia clears it again.
     */
    private var toolsReloaded: Boolean = false
    /**
     * First tariff schedule from bnplUseCase; once set, loadBnplInfo reuses it and makes no
     * request.
     */
    private var bnplSchedule: PaymentSchedule? = null

    private val amountFocused = SingleLiveEvent<Boolean>()

    private val toolsLoading = SingleLiveEvent<Boolean>()

    private val loadingVisible = SingleLiveEvent<Boolean>()

    private val autoPaymentAvailable = SingleLiveEvent<Boolean>()

    private val autoPaymentEnabled = SingleLiveEvent<Boolean>()

    private val cashbackWithdrawal = SingleLiveEvent<Boolean>()

    private val verificationVisible = SingleLiveEvent<Boolean>()

    private val payButtonEnabled = SingleLiveEvent<Boolean>()

    private val scenarioTypeState = SingleLiveEvent<ScenarioType>()

    /**
     * Carries a tool-loading failure from onRetryClicked, while payErrorState below carries
     * payment, registration and top-up failures and is cleared at each pay click.
     */
    private val payError = SingleLiveEvent<PayError>()

    private val payErrorState = SingleLiveEvent<PayError>()

    private val paymentErrorEvent = SingleLiveEvent<PayError>()

    private val toolsLoadFailed = SingleLiveEvent<Boolean>()

    /**
     * Amount fixed by the first applyAmount after a change, whereas currentAmount follows every
     * edit through setAmount.
     */
    private val initialAmount = SingleLiveEvent<BigDecimal>()

    private val currentAmount = SingleLiveEvent<BigDecimal>()

    private val amountText = SingleLiveEvent<String>()

    private val amountHint = SingleLiveEvent<AmountHint>()

    private val screenState = SingleLiveEvent<ProfileDescription>()

    private val hintAmountSelected = SingleLiveEvent<Boolean>()

    /**
     * False right after applyAmount takes a new amount, and true once initialAmount and payAmount
     * have been copied from it.
     */
    private val amountInitialized = SingleLiveEvent<Boolean>()

    private val fiscalData = SingleLiveEvent<FiscalData>()

    private val paymentItem = SingleLiveEvent<PaymentItem>()

    private val autoPaymentParams = SingleLiveEvent<AutoPaymentParams>()

    private val widgetState = SingleLiveEvent<WidgetType>()

    private val payButtonText = SingleLiveEvent<Int>()

    private val balanceState = SingleLiveEvent<BalanceState>()

    private val resultMessage = SingleLiveEvent<ObvoVikResult>()

    private val topUpState = SingleLiveEvent<TopUpState>()

    private val longWaiting = SingleLiveEvent<Boolean>()

    private val textLinksState = SingleLiveEvent<PayTextLinksState>()

    private val entryPointsState = SingleLiveEvent<ServiceState2>()

    private val toolsListLong = SingleLiveEvent<Boolean>()

    /**
     * Filtered and sorted tools shown to the user, rebuilt by each updatePelneNia; the previous
     * value is kept there for the first-tool comparison.
     */
    private val cardList = SingleLiveEvent<List<PaymentMethodTool>>()

    /**
     * True, false or null: null means either the old list or the new list had no first entry to
     * compare.
     */
    private val firstToolChanged = SingleLiveEvent<Boolean>()

    private val newCardSelected = SingleLiveEvent<Boolean>()

    private val cardInfo = SingleLiveEvent<CardInfo>()

    private val prefilledCard = SingleLiveEvent<CardDetails>()

    /**
     * Only ever set to true, by updatePelneNia when no tool is selected.
     */
    private val toolMissing = SingleLiveEvent<Boolean>()

    private val cardFormShown = SingleLiveEvent<Boolean>()

    private val cardFormState = SingleLiveEvent<MandatoryInfoHolder>()

    private val promoState = SingleLiveEvent<PelneNiaState>()

    private val urlToOpen = SingleLiveEvent<String>()

    private val bnplStatus = SingleLiveEvent<BnplStatus>()

    private val saveVisible = SingleLiveEvent<Boolean>()

    private val saveChecked = SingleLiveEvent<Boolean>()

    private val authBannerState = SingleLiveEvent<ProfileIdentity>()
    /**
     * Becomes false once the form hands off to another flow (session expiry, redirect, payment
     * result); after that, setInputFormValid sends no form-input metrics.
     */
    private var isFormActive: Boolean = true

    /**
     * Loads the loyalty status, turns it into a BalanceState for the given amount, then writes the
     * cashback amount, rules and use flag to shareDataRepository according to that state. The
     * payment item is recalculated with the cashback applied, and the BNPL status is refreshed
     * last because it depends on whether cashback is used.
     */
    private fun loadLoyaltyInfo(amount: BigDecimal) {
        (
            loyaltyInfoUseCase.loadStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSingle(
                    { loyaltyInfo ->
                        val cashbackMode = if (balanceState().value != null) {
                            // Captured before balanceState is replaced below. When a balance state
                            // already exists, the current cashback rules survive the reload; on
                            // the first load, the per-state defaults below apply instead.
                            shareDataRepository.paymentProcessState.cashBackRules
                        } else {
                            null
                        }
                        // Example: on the first load a ChargingAndWithdrawal state gets rules
                        // CHARGING. On a later reload after the user chose withdrawal, the rules
                        // captured above (WITHDRAWAL) are kept.
                        balanceState().value = cashBackUseCase.getCashbackSummary(loyaltyInfo, amount, bnplUseCase.isAuthorized())
                        when (val state = balanceState().value) {
                            is BalanceState.ChargingAndWithdrawal -> {
                                val session = shareDataRepository
                                session.paymentProcessState.cashBackAmount = state.withdrawalAmount
                                session.paymentProcessState.cashBackRules = cashbackMode ?: TransactionType.CHARGING
                                // Cashback use survives only if it was already on and the new
                                // state allows it; a state that does not allow it switches it off.
                                session.sharedData.isUseCashback = state.isAvailable && session.sharedData.isUseCashback
                            }
                            is BalanceState.Withdrawal2 -> {
                                val session = shareDataRepository
                                session.paymentProcessState.cashBackAmount = state.withdrawalAmount
                                session.paymentProcessState.cashBackRules = cashbackMode ?: TransactionType.NONE
                                session.sharedData.isUseCashback = state.isAvailable && session.sharedData.isUseCashback
                            }
                            is BalanceState.Charging -> shareDataRepository.paymentProcessState.cashBackRules = TransactionType.CHARGING
                            else -> {
                                // Any other state, including Unavailable and null, turns cashback
                                // off entirely.
                                val session = shareDataRepository
                                session.paymentProcessState.cashBackRules = TransactionType.NONE
                                session.sharedData.isUseCashback = false
                            }
                        }
                        // The view's cashback switch mirrors the shared flag after the rules above
                        // have been applied.
                        cashbackWithdrawal().value = shareDataRepository.sharedData.isUseCashback
                        val item = paymentItem().value
                        if (item != null) {
                            // A missing cashback amount is applied as zero.
                            paymentItem().value = paymentScenarioUseCase.applyCashBack(
                                item,
                                shareDataRepository.paymentProcessState.cashBackAmount ?: 0,
                                shareDataRepository.sharedData.isUseCashback
                            )
                        }
                        // Must come after the cashback flag is settled, since updateBnplState
                        // shows the blocked text while cashback is in use.
                        updateBnplState()
                    },
                    {
                        // A failed load marks the balance unavailable but leaves the shared
                        // cashback fields as they were.
                        balanceState().value = BalanceState.Unavailable
                    }
                )
        ).addToDisposables()
    }

    /**
     * Stores the checkout parameters, then rebuilds the state that depends on them. Only
     * onRetryClicked calls this, and only in the REFILL scenario. A failure is only reported to
     * analytics.
     */
    private fun loadServiceParams() {
        (
            serviceParamsUseCase.getCheckoutInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSingle(
                    { params ->
                        shareDataRepository.sharedData.params = params
                        // Reset first, then the current amount, if any, is handed over again, so
                        // autoPaymentUseCase starts from the amount the form shows.
                        autoPaymentUseCase.reset()
                        currentAmount().value?.let { autoPaymentUseCase.setAmount(it) }
                        // Runs after the parameters are stored, because updateAutoPaymentOption
                        // falls back to params.autoPayment.isEnableCommission when no choice has
                        // been made yet.
                        updateAutoPaymentOption()
                        updatePelneNia()
                        loadEntryPoints()
                    },
                    { error ->
                        analyticsUseCase.trackError(error.payError.errorMessage)
                    }
                )
        ).addToDisposables()
    }

    /**
     * Central refresh after the tools or the selection change. It rebuilds the tool list and the
     * first-tool flag, then derives every tool-specific state from the selected tool. Last come
     * the pay button, cashback, card style and the one-time screen metric. Most user actions that
     * touch the tool end up here.
     */
    private fun updatePelneNia() {
        if (pelneNiaUseCase.selectedTool() == null) {
            toolMissing().value = true
        }
        // While bnplUseCase reports authorization, a selected tool that cannot pay in instalments
        // causes pelneNiaUseCase.closeSession.
        if (bnplUseCase.isAuthorized()) {
            if (!pelneNiaUseCase.selectedTool()?.isBnplAvailable.orFalse()) {
                pelneNiaUseCase.closeSession()
            }
        }
        // Cleared on every refresh; onPayClick sets it again only when it starts a top-up.
        shareDataRepository.refillInfo.isRefillRequired = false
        val previousTools = cardList().value
        // Promised-payment tools are never listed, and while BNPL is authorized only BNPL-capable
        // tools remain. With no tools, the list is empty.
        val tools = pelneNiaUseCase.tools?.let { allTools ->
            val filtered = allTools.filter { it.complexType != PaymentMethodType.PROMISED_PAYMENT }
            if (bnplUseCase.isAuthorized()) filtered.filter { it.isBnplAvailable } else filtered
        } ?: emptyList()
        // Example: six tools in the PAYMENT scenario count as a long list; five tools do not, and
        // neither does any count in the CARD_REGISTER or MINI_WIDGET scenario.
        toolsListLong().value = tools.size > 5 &&
                paymentScenarioUseCase.topUpType != ScenarioType.CARD_REGISTER &&
                paymentScenarioUseCase.topUpType != ScenarioType.MINI_WIDGET
        cardList().value = tools.sortedWith(ByValueComparator())
        // Example: the old list starts with A and the new one with B. The flag is true unless
        // isSameTool treats A and B as the same tool.
        firstToolChanged().value = if (toolsReloaded) {
            toolsReloaded = false
            true
        } else {
            val previousFirst = previousTools?.getOrNull(0)
            val currentFirst = cardList().value?.getOrNull(0)
            if (previousFirst != null && currentFirst != null) {
                !pelneNiaUseCase.isSameTool(previousFirst, currentFirst)
            } else {
                null
            }
        }
        pelneNiaUseCase.selectedTool()?.let { tool ->
            selectedPaymentTool = tool
            newCardSelected().value = tool.complexType == PaymentMethodType.NEW_CARD
            // The first argument is true while the tools are still in progress or the scenario is
            // MINI_WIDGET.
            val toolItem = PaymentToolState(
                pelneNiaUseCase.isInProgress() || paymentScenarioUseCase.topUpType == ScenarioType.MINI_WIDGET,
                tool
            )
            // Shown first: showing the card form clears its fields, which a prefilled card then fills.
            if (toolItem.paymentMethodTool.cardType == CardType2.NEW_CARD) {
                cardFormShown().value = true
            }
            // Card details from getLewisSettings prefill the form, and then refreshTools is
            // called. cardInfo takes the checkout params, which may be null and then clear any
            // earlier BIN info.
            if (toolItem.paymentMethodTool.cardType == CardType2.NEW_CARD) {
                if (pelneNiaUseCase.getLewisSettings() != null) {
                    prefilledCard().value = pelneNiaUseCase.getLewisSettings()
                    pelneNiaUseCase.refreshTools()
                }
                cardInfo().value = pelneNiaUseCase.getCheckoutParams()
            }
            // Auto-payment is offered only in REFILL, when the auto-payment option is available
            // and the tool supports it. It reads autoPaymentParams as left by the last
            // updateAutoPaymentOption call; updateCardStyle below refreshes that event afterwards.
            autoPaymentAvailable().value = shareDataRepository.paymentProcessState.scenarioType == ScenarioType.REFILL &&
                    autoPaymentParams().value?.isAvailable == true &&
                    tool.isAutoPaymentAvailable
            // Verification applies to bound cards, card tokens and new cards, and
            // updateVerifyState also requires the payment item to ask for it.
            updateVerifyState(
                tool.complexType == PaymentMethodType.BOUND_CARD ||
                        tool.complexType == PaymentMethodType.CARD_TOKEN ||
                        toolItem.paymentMethodTool.cardType == CardType2.NEW_CARD
            )
            updateFiscalDelivery(tool.isFiscalDeliveryAvailable)
            // For this tool the pay button text waits for the tool details, since
            // loadPaymentToolDetails updates the text once it finishes; a missing id is sent as an
            // empty string.
            if (tool.complexType == PaymentMethodType.MTS_DENGI_BANK_CARD) {
                loadPaymentToolDetails(tool.id ?: "")
            } else {
                updatePayButtonText()
            }
            // The save option is shown when the tool exposes an SBP token and no retry is allowed;
            // its checked state comes from the tool.
            saveVisible().value = tool.isSbpTokenVisible.orFalse() && !paymentScenarioUseCase.isRetryAllowed()
            saveChecked().value = tool.isSbpCreateTokenChecked
        }
        // Order: button state (which also sets the button text), cashback for the current amount,
        // then card style, which also refreshes the auto-payment option.
        updatePayButtonState()
        updateCashback()
        updateCardStyle()
        // No metric while the scenario is unknown. REFILL sends trackAuthToolState once and other
        // scenarios send trackFullState once, both reading the toolsListLong value set above.
        when (shareDataRepository.paymentProcessState.scenarioType) {
            null -> Unit
            ScenarioType.REFILL -> {
                if (!refillScreenMetricSent) {
                    metricPushEvent.trackAuthToolState(
                        authUseCase.isSessionActive,
                        pelneNiaUseCase.selectedTool(),
                        toolsListLong().value.orFalse()
                    )
                    refillScreenMetricSent = true
                }
            }
            else -> {
                if (!paymentScreenMetricSent) {
                    paymentScreenMetricSent = true
                    metricPushEvent.trackFullState(
                        authUseCase.isSessionActive,
                        pelneNiaUseCase.selectedTool(),
                        toolsListLong().value.orFalse(),
                        false,
                        authUseCase.paymentSettings?.showProfile,
                        authUseCase.paymentSettings?.isLogoutSupport
                    )
                }
            }
        }
    }

    /**
     * Used whenever a request fails with ERROR_SESSION_NOT_FOUND: the form stops sending input
     * metrics and the whole flow is finished.
     */
    private fun onSessionExpired() {
        isFormActive = false
        PaySdk.getInstance().getNavigationController().finishFlow()
    }

    /**
     * When the failed tool is EXT_MOBILE_COMMERCE, the selection is dropped and the screen is
     * rebuilt without it before the error is published.
     */
    private fun handlePaymentError(obvoVikError: PayError) {
        if (pelneNiaUseCase.selectedTool()?.complexType === PaymentMethodType.EXT_MOBILE_COMMERCE) {
            pelneNiaUseCase.clearSelection()
            updatePelneNia()
        }
        analyticsUseCase.trackError(obvoVikError.errorMessage)
        payErrorState().value = obvoVikError
    }

    /**
     * Called from onStart when a payment is already in progress, so the form is not rebuilt and
     * navigation moves on instead.
     */
    private fun openRedirect() {
        isFormActive = false
        PaySdk.getInstance().getNavigationController().navigate()
    }

    /**
     * Card registration in the CARD_REGISTER scenario. The loading overlay is shown while the
     * request runs; the result goes to handleRegisterInfo, and errors take the same
     * session-expired or payment-error path as payments.
     */
    private fun registerCard() {
        (
            cardRegisterUseCase.getTransactionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisible().value = true }
                .doFinally { loadingVisible().value = false }
                .subscribeSingle(
                    { registerInfo -> handleRegisterInfo(registerInfo) },
                    { error ->
                        error.logError()
                        if (error.payError.errorType == ErrorCode.ERROR_SESSION_NOT_FOUND) {
                            onSessionExpired()
                        } else {
                            handlePaymentError(error.payError)
                        }
                    }
                )
        ).addToDisposables()
    }

    /**
     * Publishes the PAYMENT screen offer together with whether that screen is open for it; any
     * failure yields Unavailable.
     */
    private fun loadPromoOffer() {
        (
            promoOfferUseCase.loadScreenData(ScreenType.PAYMENT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSingle(
                    { offer ->
                        promoState().value = offer.toPromoInfo(promoOfferUseCase.isScreenOpen(ScreenType.PAYMENT))
                    },
                    {
                        promoState().value = PelneNiaState.Unavailable
                    }
                )
        ).addToDisposables()
    }

    /**
     * Handles the pay tap. It clears the last error, stores the amount to pay (reduced by cashback
     * for a ProfileItem in PAYMENT) and then picks exactly one action for the selected tool, in
     * this order: SBP, wallet top-up, refill, card registration, and finally a regular payment.
     * With no selected tool nothing happens beyond storing the amount.
     */
    private fun onPayClick() {
        payErrorState().value = null
        val paymentAmount = getPaymentAmount()
        shareDataRepository.sharedData.amount = paymentAmount
        pelneNiaUseCase.selectedTool()?.let {
            if (it.cardType === CardType2.SBP) {
                sendTransactionAnalytics()
                PaySdk.getInstance().getNavigationController().openSbp()
                return
            }
            // isTopUpNeeded compares currentAmount with the balance, and the difference must also
            // be positive for the amount to pay. Example: amount 1500, balance 1000 gives a
            // difference of 500, so topUpBalance(500) is called. If either value is missing the
            // difference is null and the checks below run instead.
            if (isTopUpNeeded() && hasPendingTopUp()) {
                val balance = pelneNiaUseCase.selectedTool()?.balance?.amount
                val diff = if (paymentAmount != null && balance != null) paymentAmount.subtract(balance) else null
                if (diff != null && diff.compareTo(BigDecimal.ZERO) > 0) {
                    shareDataRepository.refillInfo.isRefillRequired = true
                    metricPushEvent.trackToolChanged(pelneNiaUseCase.selectedTool())
                    topUpBalance(diff)
                    return
                }
            }
            // A REFILL without an amount to pay is not refilled and falls through to the later
            // branches.
            if (shareDataRepository.paymentProcessState.scenarioType === ScenarioType.REFILL && paymentAmount != null) {
                sendTransactionAnalytics()
                runRefill()
                return
            }
            if (shareDataRepository.paymentProcessState.scenarioType === ScenarioType.CARD_REGISTER) {
                registerCard()
                return
            }
            sendTransactionAnalytics()
            startPayment()
        }
    }

    /**
     * With no running timer this only hides the long-waiting notice.
     */
    private fun cancelTimer() {
        longWaiting().value = false
        countDownTimer?.cancelQuietly()
        countDownTimer = null
    }

    /**
     * Hides the notice and starts a new timer; when the timer finishes, the long-waiting notice is
     * shown and the timeout is reported.
     */
    private fun startTimer() {
        longWaiting().value = false
        countDownTimer = SecondsCountDownTimer(5000L)
            .apply {
                setFinishListener {
                    longWaiting().value = true
                    analyticsUseCase.showTimeout()
                }
            }
        countDownTimer?.start()
    }

    /**
     * In REFILL with a balance already loaded, the state is only refreshed through
     * refreshLiveData. With service parameters, cashback is reloaded for the item's current
     * amount; otherwise the balance is marked unavailable.
     */
    private fun updateCashback() {
        if (paymentScenarioUseCase.topUpType == ScenarioType.REFILL && balanceState().value != null) {
            balanceState().refreshLiveData()
            return
        }
        if (shareDataRepository.sharedData.servicesParams != null) {
            val item = paymentItem().value
            // Only these four item types carry an amountConfig used here; any other item, or none,
            // loads cashback for zero. Example: a ProfileItem at 300 loads cashback for 300.
            val amount = if (item != null && (item is PaymentItem.VerifiedItem || item is PaymentItem.ProfileItem ||
                        item is PaymentItem.PendingVerifyItem || item is PaymentItem.NoticeItem)
            ) {
                item.amountConfig.currentAmount
            } else {
                BigDecimal.ZERO
            }
            loadLoyaltyInfo(amount)
            return
        }
        balanceState().value = BalanceState.Unavailable
    }

    /**
     * Refill flow: the checkout info is fetched again and only then the payment process is
     * started. The loading overlay stays on after success until handlePaymentProcess hides it,
     * while the timer is cancelled in all cases.
     */
    private fun runRefill() {
        (
            serviceParamsUseCase.getCheckoutInfo()
                .flatMap { paymentProcessUseCase.startPaymentProcess() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisible().value = true
                    startTimer()
                }
                .doFinally { cancelTimer() }
                .subscribeSingle(
                    { processInfo ->
                        if (autoPaymentRegisterUseCase.hasInput() && processInfo.result != null) {
                            registerCardThenPay(processInfo)
                        } else {
                            handlePaymentProcess(processInfo)
                        }
                    },
                    { error ->
                        error.logError()
                        loadingVisible().value = false
                        if (error.payError.errorType == ErrorCode.ERROR_SESSION_NOT_FOUND) {
                            onSessionExpired()
                        } else {
                            handlePaymentError(error.payError)
                        }
                    }
                )
        ).addToDisposables()
    }

    /**
     * Example in REFILL: a hint of 100 and an amount of 100.00 count as selected, because
     * compareTo ignores scale. A missing hint or amount gives false. Other scenarios leave the
     * flag untouched.
     */
    private fun updateRefillSelection(amount: BigDecimal?) {
        if (shareDataRepository.paymentProcessState.scenarioType === ScenarioType.REFILL) {
            val hintAmount = amountHint().value?.amount
            hintAmountSelected().value = hintAmount != null && amount != null && hintAmount.compareTo(amount) == 0
        }
    }

    /**
     * With no payment item, verification stays hidden whatever the tool is.
     */
    private fun updateVerifyState(isVerifyPaymentTool: Boolean) {
        verificationVisible().value = paymentItem().value?.let { it.isVerifyPayment && isVerifyPaymentTool } ?: false
    }

    /**
     * Drops the operation, result code and stored result so that a later visit starts without
     * them.
     */
    private fun resetPayment() {
        shareDataRepository.paymentProcessState.paymentOperation = null
        shareDataRepository.sharedData.paymentResultCode = null
        shareDataRepository.clearResult()
    }

    /**
     * Clears the one-time metric flags and lastPaymentTool; toolsReloaded and the cached BNPL
     * schedule are left as they are.
     */
    private fun resetFlags() {
        amountSuggested = false
        refillMetricSent = false
        refillScreenMetricSent = false
        fiscalMetricSent = false
        lastPaymentTool = null
        paymentScreenMetricSent = false
        cashbackInfoSent = false
        offerShownSent = false
        bnplShownSent = false
        bnplScheduleSent = false
    }

    /**
     * Routes a payment process outcome. The form is marked inactive and the loading and timer are
     * stopped. A result is stored and then leads to the processing screen, to finishing the flow
     * when a refill is required, or to the success message. Without a result, a confirmation step
     * opens the 3-D Secure or OTP screen. With neither, nothing further happens.
     */
    private fun handlePaymentProcess(paymentProcessInfo: ConfirmOutcome) {
        loadingVisible().value = false
        isFormActive = false
        cancelTimer()
        if (paymentProcessInfo.result != null) {
            shareDataRepository
                .paymentProcessState.paymentOperation = paymentProcessInfo.result
            // IN_PROGRESS counts as processing only while the tools are loading or BNPL is
            // authorized; otherwise the result goes on to the checks below.
            if (isInProgressError(paymentProcessInfo)) {
                PaySdk.getInstance().getNavigationController().showProcessing()
                return
            }
            if (successResultScreenVisible.isRefillRequired()) {
                PaySdk.getInstance().getNavigationController().finishFlow()
                return
            }
            showSuccessResult()
            return
        }

        if (paymentProcessInfo.confirm != null) {
            val challenge = paymentProcessInfo.confirm?.tool
            if (challenge != null) {
                // The old result is cleared and replaced only when the challenge has an active
                // step; the screen chosen below still depends on the challenge type alone.
                if (challenge.activeStep != null)
                    shareDataRepository.run {
                        clearResult()
                        sharedData.paymentProcessConfirmInfo = challenge.activeStep
                    }
                // The three card and external auth types share the 3-D Secure screen, OTP has its
                // own screen, and any other type opens nothing.
                when (challenge.type) {
                    AuthType2.CARD3DS,
                    AuthType2.CARD3DS2,
                    AuthType2.EXT_AUTH -> PaySdk.getInstance().getNavigationController().openThreeDsConfirm()
                    AuthType2.OTP -> PaySdk.getInstance().getNavigationController().openOtpConfirmation()
                    else -> {}
                }

            }
        }
    }

    /**
     * A binding means the card is already registered: an executed operation with no other fields
     * is stored, and a result message is built from the masked card number. A register process
     * instead needs confirmation, so it is stored and the 3-D Secure screen opens. With neither,
     * nothing happens.
     */
    private fun handleRegisterInfo(registerInfo: RegisterSession) {
        if (registerInfo.binding != null) {
            shareDataRepository
                .paymentProcessState.paymentOperation = PaymentOperation(null, null, null, OperationStatus.EXECUTED, null)
            resultMessage().value = resultMessageUseCase.buildResultMessage(
                ObvoVikActionMessage(resultMessage = CardRegisterMessage(registerInfo.binding?.cardInfo?.maskedPan ?: ""))
            )
            return
        }
        if (registerInfo.registerProcess != null) {
            shareDataRepository.also {
                it.clearResult()
                it.sharedData.paymentProcessConfirmInfo = registerInfo.registerProcess
                it.sharedData.paymentDescription = registerInfo.binding?.cardInfo?.maskedPan ?: ""
            }
            PaySdk.getInstance().getNavigationController().openThreeDsConfirm()
        }
    }

    /**
     * Plain payment flow. Unlike runRefill, the loading overlay is hidden in doFinally as well as
     * in handlePaymentProcess, so an error also hides it.
     */
    private fun startPayment() {
        (
            paymentProcessUseCase.startPaymentProcess()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisible().value = true
                    startTimer()
                }
                .doFinally {
                    loadingVisible().value = false
                    cancelTimer()
                }
                .subscribeSingle(
                    { handlePaymentProcess(it) },
                    { error ->
                        error.logError()
                        if (error.payError.errorType == ErrorCode.ERROR_SESSION_NOT_FOUND) {
                            onSessionExpired()
                        } else {
                            handlePaymentError(error.payError)
                        }
                    }
                )
        ).addToDisposables()
    }

    /**
     * Loads the wallet tool's configuration and keeps it as top-up info for this session. Missing
     * configs or a failure clear the info, which makes hasPendingTopUp false so the pay tap never
     * offers a top-up. The button text is refreshed either way once the request ends.
     */
    private fun loadPaymentToolDetails(paymentToolId: String) {
        (
            topUpLewisConfigUseCase.getPaymentTool(paymentToolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingVisible().value = true }
                .doFinally {
                    loadingVisible().value = false
                    updatePayButtonText()
                }
                .subscribeSingle(
                    { response ->
                        response.configs?.let { config ->
                            shareDataRepository.sharedData.topUpLewisInfo = (
                                TopUpLewisInfo(
                                    serviceAccountUseCase.getSessionId(),
                                    paymentToolId,
                                    balanceTimeout = config.balanceTimeout,
                                    cardId = config.cardId,
                                    serviceToken = config.serviceToken
                                )
                            )
                        } ?: run { shareDataRepository.sharedData.topUpLewisInfo = null }
                    },
                    {
                        shareDataRepository.sharedData.topUpLewisInfo = null
                    }
                )
        ).addToDisposables()
    }

    /**
     * Returns Unit when the schedule is cached, and otherwise whatever addToDisposables returns;
     * the callers ignore the value. When no tariff has a first schedule, the cache stays empty and
     * the status becomes Unavailable.
     */
    private fun loadBnplInfo(): Any {
        if (bnplSchedule != null) {
            updateBnplState()
            return Unit
        }
        return (
            bnplUseCase.getState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSingle(
                    { info ->
                        info.tariffs?.getOrNull(0)?.schedule?.let { bnplSchedule = it }
                        updateBnplState()
                    },
                    {
                        bnplStatus().value = BnplStatus.Unavailable
                    }
                )
        ).addToDisposables()
    }

    /**
     * Asks for a top-up of the given amount and opens SBP with the returned info. The error
     * ERROR_SUCCESS_BALANCE_MONEY_RETURN continues with runRefill, which manages the loading
     * overlay from then on. Without stored top-up info this does nothing.
     */
    private fun topUpBalance(topUpAmount: BigDecimal) {
        val topUpInfo = shareDataRepository.sharedData.topUpLewisInfo
        if (topUpInfo != null) {
            (
                topUpLewisUseCase.fetchLewisInfo(topUpInfo.copy(topUpAmount = topUpAmount))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { loadingVisible().value = true }
                    .subscribeSingle(
                        { info ->
                            shareDataRepository.sharedData.topUpLewisInfo = info
                            loadingVisible().value = false
                            PaySdk.getInstance().getNavigationController().openSbp()
                        },
                        { error ->
                            if (error.payError.errorType == ErrorCode.ERROR_SUCCESS_BALANCE_MONEY_RETURN) {
                                runRefill()
                            } else {
                                error.logError()
                                handlePaymentError(error.payError)
                                loadingVisible().value = false
                            }
                        }
                    )
            ).addToDisposables()
        }
    }

    private fun hasPendingTopUp(): Boolean {
        return shareDataRepository.sharedData.topUpLewisInfo != null
    }

    /**
     * A missing amount counts as zero, and BigDecimal.compareTo returns -1, 0 or 1. Example with
     * min 1 and max 15000: 0 and 15001 are out of range, while 1 and 15000 are in range.
     */
    private fun isAmountOutOfRange(): Boolean {
        val value = currentAmount().value ?: BigDecimal.ZERO
        return minAmount?.compareTo(value) == 1 || maxAmount?.compareTo(value) == -1
    }

    /**
     * Picks the auto-payment option for the current type and sets its promo to the one listed for
     * the tool type. That type comes from the BIN info if present, otherwise from the selected
     * tool, and the option falls back to its default promo. It then settles whether auto-payment
     * is on and publishes the option, or publishes null when there are no options.
     */
    private fun updateAutoPaymentOption() {
        val session = shareDataRepository
        session.sharedData.availableAutoPayments?.let { options ->
            val option = options.autoPaymentParams[options.currentAutoPaymentType]
            val schedule = option?.paymentToolPromo?.let { schedules ->
                val toolKey = cardInfo().value?.complexType?.type
                    ?: pelneNiaUseCase.selectedTool()?.complexType?.type
                schedules[toolKey]
            }
            if (option != null) {
                option.currentPromo = schedule ?: option.defaultPromo
            }
            // If the tool supports auto-payment, an earlier choice is kept; otherwise the
            // commission default from the params is used, and false if that is missing too. A tool
            // without support always forces it off. Example: on the first visit with no choice and
            // a default of true it is on; after the user switches it off through setCvcVisible it
            // stays off.
            options.isAutoPaymentOn = (
                if (pelneNiaUseCase.selectedTool()?.isAutoPaymentAvailable.orFalse()) {
                    options.isAutoPaymentOn
                        ?: session.sharedData.params?.autoPayment?.isEnableCommission
                        ?: false
                } else {
                    false
                }
            )
            autoPaymentEnabled().value = options.isAutoPaymentOn
            autoPaymentParams().value = option
        } ?: run {
            autoPaymentParams().value = null
        }
    }

    /**
     * With a schedule, using cashback shows the blocked texts instead of the schedule; without a
     * schedule, BNPL is unavailable.
     */
    private fun updateBnplState() {
        val schedule = bnplSchedule
        bnplStatus().value = if (schedule != null) {
            if (shareDataRepository.sharedData.isUseCashback) {
                BnplStatus.BnplText(R.string.bnpl_blocked_title, R.string.bnpl_blocked_text)
            } else {
                BnplStatus.Available(schedule, bnplUseCase.isAuthorized())
            }
        } else {
            BnplStatus.Unavailable
        }
    }

    /**
     * The item type picks the base text (a RangeItem keeps the current one). An SBP tool with
     * token saving checked, or with retry allowed, then overrides it and leaves topUpState
     * untouched. Otherwise a pending wallet top-up switches to the top-up text, or topUpState goes
     * back to Idle.
     */
    private fun updatePayButtonText() {
        paymentItem().value?.let { item ->
            when (item) {
                is PaymentItem.LimitedItem,
                is PaymentItem.ProfileItem,
                is PaymentItem.PendingVerifyItem -> payButtonText().value = R.string.pay_button_pay
                is PaymentItem.NoticeItem -> {
                    if (item.isVerifyPayment) {
                        payButtonText().value = R.string.pay_button_confirm
                    } else {
                        payButtonText().value = R.string.pay_button_pay
                    }
                }
                is PaymentItem.VerifiedItem -> payButtonText().value = R.string.pay_button_confirm
                is PaymentItem.RangeItem -> {}
                is PaymentItem.PlainVerifyItem -> payButtonText().value = R.string.pay_button_bind
                is PaymentItem.BasicItem -> payButtonText().value = R.string.pay_button_bind
                else -> {}
            }
        }
        val tool = pelneNiaUseCase.selectedTool()
        if (tool?.cardType == CardType2.SBP &&
            (tool?.isSbpCreateTokenChecked.orFalse() || paymentScenarioUseCase.isRetryAllowed())
        ) {
            payButtonText().value = R.string.pay_button_sbp
            return
        }
        if (isTopUpNeeded() && hasPendingTopUp()) {
            payButtonText().value = R.string.pay_button_top_up
            val title = buildPaymentToolTitle()
            val balance = pelneNiaUseCase.selectedTool()?.balance?.amount
            val amount = currentAmount().value
            // Example: a balance of 200 and an amount of 350 give TopUpState.Ready(title, 150); a
            // missing balance or amount gives zero.
            val diff = if (balance != null && amount != null) amount.subtract(balance) else null
            topUpState().value = TopUpState.Ready(title, diff ?: BigDecimal.ZERO)
            return
        }
        topUpState().value = TopUpState.Idle
    }

    // A wallet card needs a top-up when the entered amount exceeds its balance.
    private fun isTopUpNeeded(): Boolean {
        // Strictly greater: an amount equal to the balance, or a missing balance or amount, needs
        // no top-up.
        if (pelneNiaUseCase.selectedTool()?.complexType == PaymentMethodType.MTS_DENGI_BANK_CARD) {
            val balance = pelneNiaUseCase.selectedTool()?.balance?.amount
            val amount = currentAmount().value
            if (balance != null && amount != null && amount.compareTo(balance) > 0) {
                return true
            }
        }
        return false
    }

    /**
     * The amount is copied into the option only when the option marks its amount as changeable,
     * and the option is then republished.
     */
    private fun updateAmountInOption(amount: BigDecimal) {
        shareDataRepository.sharedData.availableAutoPayments?.let { options ->
            val option = options.autoPaymentParams[options.currentAutoPaymentType]
            if (option != null && option.isAmountChanged) {
                option.amount = amount
                updateAutoPaymentOption()
            }
        }
    }

    /**
     * Example: an IN_PROGRESS result while neither the tools are loading nor BNPL is authorized is
     * not treated as processing.
     */
    private fun isInProgressError(paymentProcessInfo: ConfirmOutcome): Boolean {
        return paymentProcessInfo.result?.status === OperationStatus.IN_PROGRESS &&
                (pelneNiaUseCase.isLoading() || bnplUseCase.isAuthorized())
    }

    /**
     * Writes the tool's fiscal availability into the stored fiscal data and republishes it. The
     * navigation metric goes out on the first call and again each time the tool changes.
     * isPaymentToolChanged runs first on every call, so lastPaymentTool always follows the current
     * tool.
     */
    private fun updateFiscalDelivery(isFiscalDeliveryAvailable: Boolean) {
        fiscalDeliveryUseCase.setFiscalData(
            fiscalDeliveryUseCase.getFiscalData().copy(isAvailable = isFiscalDeliveryAvailable)
        )
        fiscalData().value = fiscalDeliveryUseCase.getFiscalData()
        if (!isPaymentToolChanged() && fiscalMetricSent) {
            return
        }
        metricPushEvent.trackNavigation(fiscalData().value?.fiscalType, isFiscalDeliveryAvailable)
        fiscalMetricSent = true
    }

    /**
     * A new card with BIN info that has mandatory info is styled from the BIN info; otherwise the
     * style comes from the cached selected tool. The auto-payment option is refreshed afterwards
     * because its promo key also reads cardInfo.
     */
    private fun updateCardStyle() {
        val style = if (selectedPaymentTool?.cardType == CardType2.NEW_CARD &&
            cardInfo().value?.paymentMandatoryInfo != null
        ) {
            cardInfo().value?.paymentMandatoryInfo
        } else {
            selectedPaymentTool?.paymentMandatoryInfo
        }
        cardFormState().value = MandatoryInfoHolder(style)
        updateAutoPaymentOption()
    }

    /**
     * A new card with no entered card data keeps the button disabled; every other tool is enabled
     * exactly when the amount is within the limits.
     */
    private fun updatePayButtonState() {
        if (pelneNiaUseCase.selectedTool()?.cardType == CardType2.NEW_CARD &&
            pelneNiaUseCase.selectedTool()?.card == null
        ) {
            payButtonEnabled().value = false
            updatePayButtonText()
            return
        }
        payButtonEnabled().value = !isAmountOutOfRange()
        updatePayButtonText()
    }

    /**
     * Example: after openBnplDetails, position 0 is reported as the first position; before it, no
     * position is.
     */
    private fun isFirstPosition(position: Int): Boolean {
        return amountSuggested && position == 0
    }

    /**
     * On success the balance is replaced by the refill summary from the entry points, the entry
     * state depends on whether a promised payment is offered, and the repository cache is cleared.
     * A failure marks both as unavailable.
     */
    private fun loadEntryPoints() {
        (
            entryPointsUseCase.getEntryPoints()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSingle(
                    { response ->
                        balanceState().value = cashBackUseCase.getWelviRexRefillSummary(response.welviRexRefill)
                        entryPointsState().value = if (response.promisedPayment != null) ServiceState2.DefaultState() else ServiceState2.Unavailable
                        shareDataRepository.cache.clear()
                    },
                    {
                        balanceState().value = BalanceState.Unavailable
                        entryPointsState().value = ServiceState2.Unavailable
                    }
                )
        ).addToDisposables()
    }

    /**
     * Has a side effect: a changed tool is recorded as the last one, so a second call for the same
     * tool returns false.
     */
    private fun isPaymentToolChanged(): Boolean {
        if (lastPaymentTool != pelneNiaUseCase.selectedTool()) {
            lastPaymentTool = pelneNiaUseCase.selectedTool()
            return true
        } else {
            return false
        }
    }

    /**
     * Only a ProfileItem in the PAYMENT scenario with cashback in use pays the amount after
     * cashback; every other case pays currentAmount, which may be null.
     */
    private fun getPaymentAmount(): BigDecimal? {
        val item = paymentItem().value
        if (item is PaymentItem.ProfileItem) {
            if (paymentScenarioUseCase.topUpType === ScenarioType.PAYMENT &&
                shareDataRepository.sharedData.isUseCashback
            ) {
                return item.amountConfig.amountWithCashBack
            }
            return currentAmount().value
        }
        return currentAmount().value
    }

    /**
     * Navigates to the authorization screen.
     */
    private fun openAuth() {
        PaySdk.getInstance().getNavigationController().navigateToAuthorization()
    }

    /**
     * Decides whether applyAmount may overwrite the amount. If there is no amount yet, it may. If
     * the user has edited the amount away from the stored payAmount, it may not. Otherwise it may
     * only when the new value differs from payAmount. Example: payAmount 100 and current 100 with
     * a new 200 gives true; a current 150 typed by the user gives false, so the edit survives.
     */
    private fun isAmountChanged(amount: BigDecimal): Boolean {
        if (currentAmount().value == null) {
            return true
        }
        if (currentAmount().value != shareDataRepository.sharedData.payAmount) {
            return false
        }
        return amount != shareDataRepository.sharedData.payAmount
    }

    /**
     * Clears the payment result, the metric flags and the text-link state before closing, and also
     * clears the cache when bot loyalty is enabled in the settings.
     */
    private fun closeScreen() {
        resetPayment()
        resetFlags()
        textLinksState().value = null
        if (shareDataRepository.getSettings().isBotLoyaltyEnable) {
            shareDataRepository.cache.clear()
        }
        if (shareDataRepository.getSettings().isBotLoyaltyEnable) {
            shareDataRepository.cache.clear()
        }
        PaySdk.getInstance().getNavigationController().close()
    }

    private fun sendTransactionAnalytics() {
        pelneNiaUseCase.selectedTool()?.let { metricPushEvent.trackComplexSelected(it.complexType) }
    }

    /**
     * Title and subtitle joined by one space, e.g. "Wallet" and "balance" give "Wallet balance";
     * without a subtitle only the title is used.
     */
    private fun buildPaymentToolTitle(): String {
        val builder = StringBuilder()
        builder.append(pelneNiaUseCase.selectedTool()?.title)
        pelneNiaUseCase.selectedTool()?.subTitle?.let {
            builder.append(" ")
            builder.append(it)
        }
        return builder.toString()
    }

    /**
     * Registers the card for auto-payment and records success or failure; doFinally hands the
     * outcome to handlePaymentProcess in both cases.
     */
    private fun registerCardThenPay(paymentProcessData: ConfirmOutcome) {
        (
            autoPaymentRegisterUseCase.registerCard(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { handlePaymentProcess(paymentProcessData) }
                .subscribeSingle(
                    { autoPaymentRegisterUseCase.applyStatus(RegisterStatus.REGISTER_SUCCESS) },
                    { autoPaymentRegisterUseCase.applyStatus(RegisterStatus.REGISTER_ERROR) }
                )
        ).addToDisposables()
    }

    fun longWaiting(): SingleLiveEvent<Boolean> {
        return longWaiting
    }

    fun resultMessage(): SingleLiveEvent<ObvoVikResult> {
        return resultMessage
    }

    /**
     * Reuses the tools when payment methods are already known. Otherwise it subscribes to the tool
     * stream, and each emission reloads the service params in REFILL, refreshes the screen and
     * loads BNPL. A session error ends the flow; any other error is published with toolsLoadFailed
     * set.
     */
    override fun onRetryClicked() {
        toolsLoadFailed().value = false
        if (pelneNiaUseCase.paymentInfo?.paymentMethods != null) {
            updatePelneNia()
            loadBnplInfo()
            return
        }
        // Set only on the network path, so the next refresh reports the first tool as changed.
        toolsReloaded = true
        (
            pelneNiaUseCase.getToolsStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { toolsLoading().value = true }
                .doFinally { toolsLoading().value = false }
                .subscribeObservable(
                    {
                        if (shareDataRepository.paymentProcessState.scenarioType == ScenarioType.REFILL) {
                            loadServiceParams()
                        }
                        updatePelneNia()
                        loadBnplInfo()
                    },
                    { error ->
                        error.logError()
                        toolsLoading().value = false
                        if (error.payError.errorType == ErrorCode.ERROR_SESSION_NOT_FOUND) {
                            onSessionExpired()
                        } else {
                            analyticsUseCase.trackError(error.payError.errorMessage)
                            payError().value = error.payError
                            toolsLoadFailed().value = true
                        }
                    }
                )
        ).addToDisposables()
    }

    fun payButtonEnabled(): SingleLiveEvent<Boolean> {
        return payButtonEnabled
    }

    /**
     * The tool is added first, so updatePelneNia publishes it and refreshes selectedPaymentTool
     * before the metric reads it.
     */
    override fun selectItem(item: PaymentMethodTool) {
        pelneNiaUseCase.addTool(item)
        updatePelneNia()
        metricPushEvent.trackToolSelected(selectedPaymentTool)
    }

    /**
     * The metric depends on the auth banner state; navigation to authorization happens in every
     * case.
     */
    override fun openCardScanner() {
        when (authBannerState().value) {
            is ProfileIdentity.InternalProfile -> metricPushEvent.trackAuthStart()
            is ProfileIdentity.ProfileFailure -> metricPushEvent.trackAuthRetry()
            else -> {}
        }
        PaySdk.getInstance().getNavigationController().navigateToAuthorization()
    }

    fun cardFormState(): SingleLiveEvent<MandatoryInfoHolder> {
        return cardFormState
    }

    /**
     * Example: with no amount, applyAmount(500) sets 500, then copies it to initialAmount and
     * payAmount and marks it initialized. Calling it again with 500 changes nothing. If the user
     * has typed 700, applyAmount(500) keeps 700 and only shares it again.
     */
    fun applyAmount(amount: BigDecimal) {
        if (isAmountChanged(amount)) {
            currentAmount().value = amount
            amountInitialized().value = false
        }
        if (currentAmount().value != null) {
            if (amountInitialized().value != true) {
                amountInitialized().value = true
                initialAmount().value = currentAmount().value
                shareDataRepository.sharedData.payAmount = currentAmount().value
            }
        }
        shareDataRepository.sharedData.amount = currentAmount().value
        updateRefillSelection(currentAmount().value)
    }

    /**
     * Reacts only to the account and close menu ids; any other id is ignored.
     */
    override fun showErrorMessage(resId: Int) {
        if (resId == R.id.menu_account) {
            metricPushEvent.trackHome()
            openAuth()
            return
        }
        if (resId == R.id.menu_close) {
            analyticsUseCase.trackClose()
            closeScreen()
        }
    }

    override fun onConfirmClicked() {
        PaySdk.getInstance().getNavigationController().navigateToSupport()
    }

    override fun setInputFormType(inputFormCardFormType: CardFormType) {
        analyticsUseCase.setCardFormType(inputFormCardFormType)
    }

    /**
     * Stores the choice on the selected tool, and the button text may then switch to or from the
     * SBP text.
     */
    override fun setSaveCardChecked(isChecked: Boolean) {
        pelneNiaUseCase.selectedTool()?.isSbpCreateTokenChecked = isChecked
        updatePayButtonText()
    }

    fun amountText(): SingleLiveEvent<String> {
        return amountText
    }

    fun initialAmount(): SingleLiveEvent<BigDecimal> {
        return initialAmount
    }

    fun screenState(): SingleLiveEvent<ProfileDescription> {
        return screenState
    }

    /**
     * Uses equals, so 100 and 100.00 count as different amounts and the second still updates the
     * button. Equal values return early without touching the auto-payment option.
     */
    override fun setAmount(amount: BigDecimal) {
        if (currentAmount().value == amount) {
            return
        }
        currentAmount().value = amount
        updateAmountInOption(amount)
        updatePayButtonState()
    }

    /**
     * Sends the info metric and opens the BNPL information screen.
     */
    override fun clearCardFields() {
        metricPushEvent.trackInfo()
        PaySdk.getInstance().getNavigationController().openBnplInfo()
    }

    fun entryPointsState(): SingleLiveEvent<ServiceState2> {
        return entryPointsState
    }

    override fun clearInput() {
        textLinksState().value = textLinksState().value?.copy(isCommissionVisited = true)
    }

    /**
     * Ignored in CARD_REGISTER. With six or more digits and no card info yet, the first six digits
     * are looked up and the card style is refreshed; lookup errors are ignored. With fewer than
     * six digits, any earlier card info is reset and the style falls back to the tool.
     */
    override fun checkBin(bin: String) {
        if (paymentScenarioUseCase.topUpType !== ScenarioType.CARD_REGISTER) {
            if (bin.length >= 6) {
                if (pelneNiaUseCase.getCheckoutParams() == null) {
                    // Drops the running requests before the card is looked up by its first six digits.
                    onCleared()
                    (
                        cardInfoUseCase.fetchBinInfo(bin.substring(0, 6))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeSingle(
                                { info ->
                                    cardInfo().value = info
                                    updateCardStyle()
                                },
                                { }
                            )
                    ).addToDisposables()
                    return
                }
            } else {
                if (pelneNiaUseCase.getCheckoutParams() != null) {
                    pelneNiaUseCase.reset()
                    cardInfo().value = null
                    updateCardStyle()
                }
            }
        }
    }

    /**
     * Reports the cancel dialog and publishes a result message built from action message 6.
     */
    override fun cancelRequest() {
        analyticsUseCase.showCancelDialog()
        resultMessage().value = resultMessageUseCase.buildResultMessage(ObvoVikActionMessage(6))
    }

    /**
     * Losing focus sends the limit metric. The amount field counts as focused only when the
     * service does not fix the amount.
     */
    override fun setCardNumberFocused(isFocused: Boolean) {
        if (!isFocused) {
            metricPushEvent.trackLimitReached()
        }
        amountFocused().value = isFocused && !isAmountFixed(shareDataRepository.sharedData.servicesParams)
    }

    fun promoState(): SingleLiveEvent<PelneNiaState> {
        return promoState
    }

    override fun dismissError() {
        PaySdk.getInstance().getNavigationController().openPelneNia()
    }

    fun prefilledCard(): SingleLiveEvent<CardDetails> {
        return prefilledCard
    }

    /**
     * Reports the submit tap, then runs the same decision path as the pay button.
     */
    override fun showPaymentSuccess() {
        analyticsUseCase.showSubmitButton()
        onPayClick()
    }

    /**
     * Lets the full payment screen metric fire again on the next refresh.
     */
    override fun onCloseClicked() {
        paymentScreenMetricSent = false
    }

    fun amountHint(): SingleLiveEvent<AmountHint> {
        return amountHint
    }

    fun hintAmountSelected(): SingleLiveEvent<Boolean> {
        return hintAmountSelected
    }

    fun cardFormShown(): SingleLiveEvent<Boolean> {
        return cardFormShown
    }

    fun textLinksState(): SingleLiveEvent<PayTextLinksState> {
        return textLinksState
    }

    fun topUpState(): SingleLiveEvent<TopUpState> {
        return topUpState
    }

    /**
     * Removes the entered card from the selected tool, which disables the button for a new card.
     */
    override fun hideKeyboard() {
        pelneNiaUseCase.selectedTool()?.card = null
        updatePayButtonState()
    }

    fun authBannerState(): SingleLiveEvent<ProfileIdentity> {
        return authBannerState
    }

    /**
     * When the service is not preset, the screen is closed and true is returned; otherwise the
     * screen stays and false is returned.
     */
    override fun isFormValid(): Boolean {
        if (!shareDataRepository.sharedData.isPresettedServise) {
            closeScreen()
            return true
        }
        return false
    }

    /**
     * Ends the form: it reports success and publishes the default result message.
     */
    fun showSuccessResult() {
        isFormActive = false
        analyticsUseCase.showSuccessMessage()
        analyticsUseCase.showPaymentResult()
        metricPushEvent.trackPaymentSuccess()
        resultMessage().value = resultMessageUseCase.buildResultMessage()
    }

    /**
     * Stores the entered card on the selected tool and uses the display name as the tool's title.
     * The button is then re-evaluated, which enables it for a new card with an in-range amount.
     */
    override fun fillCardDetails(
        cardDisplayName: String,
        cardNumber: String,
        cardDateMonth: String,
        cardDateYear: String,
        cardCvc: String
    ) {
        pelneNiaUseCase.selectedTool()?.card = (
            NewCardData(
                cardDisplayName,
                cardNumber,
                cardDateMonth,
                cardDateYear,
                cardCvc,
                true
            )
        )
        pelneNiaUseCase.selectedTool()?.title = cardDisplayName
        updatePayButtonState()
    }

    /**
     * Reports the BNPL banner once per screen visit, with the current authorization state.
     */
    override fun showBnplSheet() {
        if (!bnplShownSent) {
            analyticsUseCase.showAfterPayBanner(bnplUseCase.isAuthorized())
            bnplShownSent = true
        }
    }

    fun bnplStatus(): SingleLiveEvent<BnplStatus> {
        return bnplStatus
    }

    fun payButtonText(): SingleLiveEvent<Int> {
        return payButtonText
    }

    /**
     * Sends the offer-shown metric once, with the payer's phone and service name or empty text
     * when they are missing.
     */
    override fun applyOffer(offerData: OfferData) {
        if (!offerShownSent) {
            metricPushEvent.trackOfferShown(
                offerData,
                ScreenType.PAYMENT,
                shareDataRepository.sharedData.simpleRefillInit?.payerData?.profile?.phone.orEmpty(),
                shareDataRepository.sharedData.servicesParams?.name.orEmpty()
            )
            offerShownSent = true
        }
    }

    /**
     * In REFILL, switching on only shows action message 5 and leaves the cashback and BNPL state
     * unchanged. Otherwise the cashback rules follow the switch, and the BNPL status is refreshed.
     */
    override fun setSwitchOn(isOn: Boolean) {
        analyticsUseCase.setAfterPayChecked(isOn)
        metricPushEvent.trackToggle(isOn)
        if (shareDataRepository.paymentProcessState.scenarioType === ScenarioType.REFILL) {
            if (isOn) {
                resultMessage().value = resultMessageUseCase.buildResultMessage(ObvoVikActionMessage(5))
            }
            return
        }
        val scenario = paymentItem().value
        val balanceState = balanceState().value
        if (scenario != null && balanceState != null) {
            val session = shareDataRepository
            // For the two withdrawal states the switch also recalculates the item and the shared
            // flag. Example: switching off in Withdrawal2 gives NONE, while in
            // ChargingAndWithdrawal it gives CHARGING. Without an item or a balance the rules stay
            // as they were.
            session.paymentProcessState.cashBackRules = (
                when (balanceState) {
                    is BalanceState.Withdrawal2 -> {
                        paymentItem().value = paymentScenarioUseCase.applyCashBack(scenario, balanceState.withdrawalAmount, isOn)
                        shareDataRepository.sharedData.isUseCashback = isOn
                        if (isOn) {
                            TransactionType.WITHDRAWAL
                        } else {
                            TransactionType.NONE
                        }
                    }
                    is BalanceState.ChargingAndWithdrawal -> {
                        paymentItem().value = paymentScenarioUseCase.applyCashBack(scenario, balanceState.withdrawalAmount, isOn)
                        shareDataRepository.sharedData.isUseCashback = isOn
                        if (isOn) {
                            TransactionType.WITHDRAWAL
                        } else {
                            TransactionType.CHARGING
                        }
                    }
                    is BalanceState.Charging -> TransactionType.CHARGING
                    else -> TransactionType.NONE
                }
            )
        }
        updateBnplState()
    }

    fun cardInfo(): SingleLiveEvent<CardInfo> {
        return cardInfo
    }

    /**
     * Reports the BNPL terms once per screen visit.
     */
    override fun openTermsScreen() {
        if (!bnplScheduleSent) {
            analyticsUseCase.showAfterPayTerms(bnplUseCase.isAuthorized())
            bnplScheduleSent = true
        }
    }

    fun amountInitialized(): SingleLiveEvent<Boolean> {
        return amountInitialized
    }

    fun autoPaymentEnabled(): SingleLiveEvent<Boolean> {
        return autoPaymentEnabled
    }

    fun cardList(): SingleLiveEvent<List<PaymentMethodTool>> {
        return cardList
    }

    fun cashbackWithdrawal(): SingleLiveEvent<Boolean> {
        return cashbackWithdrawal
    }

    fun firstToolChanged(): SingleLiveEvent<Boolean> {
        return firstToolChanged
    }

    fun saveChecked(): SingleLiveEvent<Boolean> {
        return saveChecked
    }

    /**
     * Input validity is reported only while the form is active.
     */
    override fun setInputFormValid(inputFormCardFormType: CardFormType, isValid: Boolean) {
        if (isFormActive) {
            metricPushEvent.trackFormInput(inputFormCardFormType, isValid)
        }
    }

    fun balanceState(): SingleLiveEvent<BalanceState> {
        return balanceState
    }

    fun toolMissing(): SingleLiveEvent<Boolean> {
        return toolMissing
    }

    fun currentAmount(): SingleLiveEvent<BigDecimal> {
        return currentAmount
    }

    fun autoPaymentAvailable(): SingleLiveEvent<Boolean> {
        return autoPaymentAvailable
    }

    fun autoPaymentParams(): SingleLiveEvent<AutoPaymentParams> {
        return autoPaymentParams
    }

    fun toolsLoadFailed(): SingleLiveEvent<Boolean> {
        return toolsLoadFailed
    }

    /**
     * A suggested amount sets the amount text; text that is not a number cannot match the hint and
     * clears the refill selection.
     */
    override fun onInstallmentSelected(amount: String, position: Int) {
        amountText().value = amount
        updateRefillSelection(amount.toBigDecimalOrNull())
        analyticsUseCase.showAmount(amount)
        metricPushEvent.trackOutOfDebt(isFirstPosition(position))
    }

    fun urlToOpen(): SingleLiveEvent<String> {
        return urlToOpen
    }

    /**
     * Builds the screen each time it starts. A payment already in progress redirects at once.
     * Otherwise it restores the banner, the links and the entry points, applies the scenario's
     * amount and limits, and then publishes the item before the auto-payment option, the tools and
     * the offer are loaded.
     */
    override fun onStart() {
        if (paymentScenarioUseCase.isPaymentInProgress) {
            openRedirect()
            return
        }
        authBannerState().value = authUseCase.getPendingState()
        when (authBannerState().value) {
            is ProfileIdentity.InternalProfile -> metricPushEvent.trackDialogShown()
            is ProfileIdentity.ProfileFailure -> metricPushEvent.trackNotice()
            else -> {}
        }
        urlToOpen().value = ""
        // The link state is created once and afterwards kept, so the visited marks survive a
        // restart.
        if (textLinksState().value == null) {
            textLinksState().value = PayTextLinksState()
        } else {
            textLinksState().refreshLiveData()
        }
        if (entryPointsState().value != null) {
            entryPointsState().refreshLiveData()
        }
        val scenario = paymentScenarioUseCase.currentConfig
        screenState().value = scenario.profileDescriptionInfo
        when (scenario) {
            is PaymentItem.LimitedItem -> {
                amountHint().value = scenario.serviceRecommendation
                applyAmount(scenario.amountConfig.currentAmount)
                // A LimitedItem without a minimum gets a minimum of one; its maximum may stay
                // null.
                minAmount = scenario.minLimits ?: BigDecimal.ONE
                maxAmount = scenario.maxLimits
                autoPaymentEnabled().value = scenario.isAutoPaymentOn
                if (!refillMetricSent) {
                    metricPushEvent.trackServiceId(scenario.title)
                    refillMetricSent = true
                }
            }
            is PaymentItem.ProfileItem -> applyAmount(scenario.amountConfig.currentAmount)
            is PaymentItem.NoticeItem -> applyAmount(scenario.amountConfig.currentAmount)
            else -> {}
        }
        // Set after applyAmount and before the loads below, because updatePelneNia, updateCashback
        // and updatePayButtonText read the item.
        paymentItem().value = scenario
        updateAutoPaymentOption()
        onRetryClicked()
        loadPromoOffer()
    }

    /**
     * Analytics hear only a real change; the new value is stored even when there are no
     * auto-payment options, in which case nothing is written.
     */
    override fun setCvcVisible(isOn: Boolean) {
        if (isOn != shareDataRepository.sharedData
                .availableAutoPayments?.isAutoPaymentOn
        ) {
            analyticsUseCase.setSaveCardEnabled(isOn)
        }
        shareDataRepository.sharedData.availableAutoPayments?.isAutoPaymentOn = isOn
        if (isOn) {
            metricPushEvent.trackActionEvent()
        }
    }

    fun toolsListLong(): SingleLiveEvent<Boolean> {
        return toolsListLong
    }

    /**
     * Reports the declined offer and opens the PAYMENT screen through the offer router.
     */
    override fun onOfferDeclined(offerData: OfferData) {
        metricPushEvent.trackOfferWarning(
            offerData,
            ScreenType.PAYMENT,
            shareDataRepository.sharedData.simpleRefillInit?.payerData?.profile?.phone.orEmpty(),
            shareDataRepository.sharedData.servicesParams?.name.orEmpty()
        )
        promoOfferUseCase.openScreen(ScreenType.PAYMENT)
    }

    fun newCardSelected(): SingleLiveEvent<Boolean> {
        return newCardSelected
    }

    /**
     * A web link comes first: if the router handles it as a deep link, action message 7 carries
     * the link; otherwise the link is published to be opened. Only without a link is the deeplink
     * stored as the browser flow before navigating.
     */
    override fun onOfferAccepted(offerData: OfferData) {
        metricPushEvent.trackOfferDetails(
            offerData,
            ScreenType.PAYMENT,
            shareDataRepository.sharedData.simpleRefillInit?.payerData?.profile?.phone.orEmpty(),
            shareDataRepository.sharedData.servicesParams?.name.orEmpty()
        )
        val link = offerData.template.link
        if (link != null) {
            if (promoOfferUseCase.handleDeepLink(link)) {
                resultMessage().value = resultMessageUseCase.buildResultMessage(ObvoVikActionMessage(7, contentExt = link))
                return
            }
            urlToOpen().value = link
            return
        }
        val deepLink = offerData.template.deeplink
        if (deepLink != null) {
            val session = shareDataRepository
            session.browserFlow = BrowserFlow(deepLink, ScreenType.PAYMENT)
            PaySdk.getInstance().getNavigationController().navigate()
        }
    }

    fun payError(): SingleLiveEvent<PayError> {
        return payError
    }

    fun amountFocused(): SingleLiveEvent<Boolean> {
        return amountFocused
    }

    fun payErrorState(): SingleLiveEvent<PayError> {
        return payErrorState
    }

    fun saveVisible(): SingleLiveEvent<Boolean> {
        return saveVisible
    }

    /**
     * Reports the privacy tap and opens fiscal delivery.
     */
    override fun submitPayment() {
        analyticsUseCase.showPrivacy()
        PaySdk.getInstance().getNavigationController().openFiscalDelivery()
    }

    fun verificationVisible(): SingleLiveEvent<Boolean> {
        return verificationVisible
    }

    /**
     * Only sets the flag read by isFirstPosition.
     */
    override fun openBnplDetails() {
        amountSuggested = true
    }

    fun fiscalData(): SingleLiveEvent<FiscalData> {
        return fiscalData
    }

    /**
     * Reports the refund note and the help metric, then opens the auto-payment screen.
     */
    override fun showCvcHint() {
        analyticsUseCase.showRefundNote()
        metricPushEvent.trackHelp()
        PaySdk.getInstance().getNavigationController().openAutoPayment()
    }

    fun paymentItem(): SingleLiveEvent<PaymentItem> {
        return paymentItem
    }

    fun toolsLoading(): SingleLiveEvent<Boolean> {
        return toolsLoading
    }

    /**
     * These three callbacks each mark one text link as visited on a copy of the current state;
     * with no state yet they publish null.
     */
    override fun navigateBack() {
        textLinksState().value = textLinksState().value?.copy(isAutoPaymentVisited = true)
    }

    fun loadingVisible(): SingleLiveEvent<Boolean> {
        return loadingVisible
    }

    override fun refreshData() {
        textLinksState().value = textLinksState().value?.copy(isAgreementVisited = true)
    }

    /**
     * The BNPL choice changes which tools are listed, so the whole screen is refreshed.
     */
    override fun setEditable(isChecked: Boolean) {
        bnplUseCase.setUsed(isChecked)
        updatePelneNia()
    }

    /**
     * Reports the balance info once per screen visit.
     */
    override fun toggleCvcVisibility() {
        if (!cashbackInfoSent) {
            analyticsUseCase.showBalance()
            metricPushEvent.trackWarning()
            cashbackInfoSent = true
        }
    }


    // the form's streams under the contract's names
    override fun observeCardNumber(): LiveData<String> = urlToOpen()
    override fun observeCvcVisible(): LiveData<Boolean> = verificationVisible()
    override fun observeTitleRes(): LiveData<Int> = payButtonText()
    override fun observeSubtitle(): LiveData<String> = amountText()
    override fun observeErrorState(): LiveData<ObvoVikResult> = resultMessage()
    override fun observeBnplState(): LiveData<CardDetails> = prefilledCard()
    override fun observeCardFormConfig(): LiveData<BnplStatus> = bnplStatus()
    override fun observePaymentMethods(): LiveData<TopUpState> = topUpState()
    /**
     * The view's amount comes from initialAmount, which changes only through applyAmount, not from
     * each edit.
     */
    override fun observeAmount(): LiveData<BigDecimal> = initialAmount()
    override fun observeOffers(): LiveData<PayTextLinksState> = textLinksState()
    override fun observeDiscount(): LiveData<PaymentItem> = paymentItem()
    override fun observeDetails(): LiveData<ProfileIdentity> = authBannerState()
    override fun observePaymentOptions(): LiveData<ServiceState2> = entryPointsState()
    override fun observeCardList(): LiveData<PelneNiaState> = promoState()
    override fun observeInstallments(): LiveData<AutoPaymentParams> = autoPaymentParams()
    override fun observeConfirmation(): LiveData<FiscalData> = fiscalData()
    override fun observeScreenState(): LiveData<ProfileDescription> = screenState()
    override fun observeScreenParams(): LiveData<PayError> = payErrorState()
    override fun observeCardOptions(): LiveData<BalanceState> = balanceState()
    override fun observeErrorVisible(): LiveData<Boolean> = autoPaymentEnabled()
    override fun observeLoadingVisible(): LiveData<Boolean> = loadingVisible()
    override fun observeCardVisible(): LiveData<Boolean> = amountFocused()
    override fun observeEditable(): LiveData<Boolean> = saveVisible()
    override fun observeCartItems(): LiveData<List<PaymentMethodTool>> = cardList()
    override fun observeBnplInfo(): LiveData<PayError> = payError()
    override fun observeBnplAvailable(): LiveData<Boolean> = cardFormShown()
    override fun observeProgress(): LiveData<Boolean> = hintAmountSelected()
    override fun observeCardNumberValid(): LiveData<Boolean> = saveChecked()
    override fun observeExpiryValid(): LiveData<Boolean> = firstToolChanged()
    /**
     * The contract's name-valid stream carries the pay button's enabled state.
     */
    override fun observeNameValid(): LiveData<Boolean> = payButtonEnabled()
    override fun observeCvcValid(): LiveData<Boolean> = toolsLoading()
    override fun observeCvcEnabled(): LiveData<Boolean> = cashbackWithdrawal()
    override fun observeCardSaveEnabled(): LiveData<Boolean> = longWaiting()
    override fun observeCardSaved(): LiveData<Boolean> = autoPaymentAvailable()
    override fun observeSaveCardEnabled(): LiveData<Boolean> = toolsLoadFailed()
    override fun observeSaveCardVisible(): LiveData<Boolean> = newCardSelected()
    override fun observeNavigation(): LiveData<AmountHint> = amountHint()
    override fun observeCardFormState(): LiveData<MandatoryInfoHolder> = cardFormState()
    override fun observeCardBrand(): LiveData<CardInfo> = cardInfo()
    override fun observeDateValid(): LiveData<Boolean> = toolMissing()
    override fun observeButtonEnabled(): LiveData<Boolean> = toolsListLong()

    // A fixed amount: the service's limits allow one amount only.
    private fun isAmountFixed(params: SimpleServiceParams?): Boolean =
        params?.amountLimit?.let { it.min != null && it.max != null && it.min.compareTo(it.max) == 0 } ?: false

    private companion object
}
