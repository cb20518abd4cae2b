package app.payment.form

import app.services.AmountHint
import app.base.ui.DisposingViewModel
import bnpl.BnplSchedule
import cardform.InputFormCardFormType
import cardinfo.CardInfo
import pay.empty.ErrorCode
import pay.empty.PayError
import ext.orFalse
import interactor.CardInfoUseCase
import interactor.CashBackUseCase
import app.util.SecondsCountDownTimer
import app.util.SingleLiveEvent
import model.AuthBannerState
import model.AutoPaymentOption
import app.checkout.options.FiscalData
import model.PrefilledCard
import model.PromoState
import model.RegisterData
import app.checkout.options.RegisterStatus
import app.checkout.options.TopUpInfo
import app.offer.OfferData
import process.ChallengeType
import process.PaymentProcessInfo
import register.RegisterInfo
import app.sharedata.ShareDataRepository
import result.ResultMessage
import result.ResultParams
import result.ResultText
import ru.telvolin.paysdk.PaySdk
import app.rx.subscribeObservable
import app.rx.subscribeSingle
import payment.model2.ScenarioType
import state.BnplState
import state.CardStyleState
import state.CashbackState
import state.EntryPointsState
import app.payment.ui2.PaymentItem
import profile2.ProfileState
import app.payment.ui2.PayTextLinksState as TextLinksState
import state.ToolItem
import app.payment.ui2.TopUpState
import payment.model.BindingType
import tool.CashbackMode
import tool.NewCardData
import tool.PaymentState
import app.bnpl.payment.PaymentStatus
import payment.auth.PaymentTool
import tool.PaymentToolKind
import tool.PaymentToolType
import tool.PromoPlacement
import ui.R
import uithread.UiSchedulers
import usecase.AnalyticsUseCase
import usecase.AuthUseCase
import usecase.AutoPaymentRegisterUseCase
import usecase.AutoPaymentUseCase
import usecase.BnplUseCase
import usecase.CardRegisterUseCase
import usecase.EntryPointsUseCase
import usecase.FiscalDeliveryUseCase
import usecase.LoyaltyInfoUseCase
import usecase.MetricPushEvent
import usecase.PaymentProcessUseCase
import usecase.PaymentScenarioUseCase
import usecase.PaymentToolsUseCase
import usecase.PromoOfferUseCase
import usecase.ResultMessageUseCase
import usecase.ServiceAccountUseCase
import usecase.ServiceParamsUseCase
import usecase.SuccessResultScreenVisibleUseCase
import usecase.TopUpLewisConfigUseCase
import usecase.TopUpLewisUseCase
import util.isAmountFixed
import app.payment.utils.logError
import app.payment.utils.refreshLiveData
import util.toAnalyticsError
import util.toPromoState
import widget.WidgetState
import worker.WorkerSchedulers
import java.math.BigDecimal

internal class PaymentPresenter(
    private val pelneNiaUseCase: PaymentToolsUseCase,
    private val paymentProcessUseCase: PaymentProcessUseCase,
    private val serviceParamsUseCase: ServiceParamsUseCase,
    private val autoPaymentUseCase: AutoPaymentUseCase,
    private val autoPaymentRegisterUseCase: AutoPaymentRegisterUseCase,
    private val shareDataRepository: ShareDataRepository,
    private val paymentScenarioUseCase: PaymentScenarioUseCase,
    private val analyticsUseCase: AnalyticsUseCase,
    private val cashBackUseCase: CashBackUseCase,
    private val successResultScreenVisible: SuccessResultScreenVisibleUseCase,
    private val resultMessageUseCase: ResultMessageUseCase,
    private val fiscalDeliveryUseCase: FiscalDeliveryUseCase,
    private val cardInfoUseCase: CardInfoUseCase,
    private val metricPushEvent: MetricPushEvent,
    private val topUpLewisUseCase: TopUpLewisUseCase,
    private val serviceAccountUseCase: ServiceAccountUseCase,
    private val topUpLewisConfigUseCase: TopUpLewisConfigUseCase,
    private val cardRegisterUseCase: CardRegisterUseCase,
    private val promoOfferUseCase: PromoOfferUseCase,
    private val entryPointsUseCase: EntryPointsUseCase,
    private val loyaltyInfoUseCase: LoyaltyInfoUseCase,
    private val authUseCase: AuthUseCase,
    private val bnplUseCase: BnplUseCase
) : DisposingViewModel(), CardFormViewModel {

    private var selectedPaymentTool: PaymentTool? = null
    private var minAmount: BigDecimal? = null
    private var maxAmount: BigDecimal? = null
    private var countDownTimer: SecondsCountDownTimer? = null
    private var amountSuggested: Boolean = false
    private var refillMetricSent: Boolean = false
    private var refillScreenMetricSent: Boolean = false
    private var fiscalMetricSent: Boolean = false
    private var lastPaymentTool: PaymentTool? = null
    private var paymentScreenMetricSent: Boolean = false
    private var cashbackInfoSent: Boolean = false
    private var offerShownSent: Boolean = false
    private var bnplShownSent: Boolean = false
    private var bnplScheduleSent: Boolean = false
    private var toolsReloaded: Boolean = false
    private var bnplSchedule: BnplSchedule? = null

    private val amountFocused = SingleLiveEvent<Boolean>()

    private val toolsLoading = SingleLiveEvent<Boolean>()

    private val loadingVisible = SingleLiveEvent<Boolean>()

    private val autoPaymentAvailable = SingleLiveEvent<Boolean>()

    private val autoPaymentEnabled = SingleLiveEvent<Boolean>()

    private val cashbackWithdrawal = SingleLiveEvent<Boolean>()

    private val verificationVisible = SingleLiveEvent<Boolean>()

    private val payButtonEnabled = SingleLiveEvent<Boolean>()

    private val scenarioTypeState = SingleLiveEvent<ScenarioType>()

    private val payError = SingleLiveEvent<PayError>()

    private val payErrorState = SingleLiveEvent<PayError>()

    private val paymentErrorEvent = SingleLiveEvent<PayError>()

    private val toolsLoadFailed = SingleLiveEvent<Boolean>()

    private val initialAmount = SingleLiveEvent<BigDecimal>()

    private val currentAmount = SingleLiveEvent<BigDecimal>()

    private val amountText = SingleLiveEvent<String>()

    private val amountHint = SingleLiveEvent<AmountHint>()

    private val screenState = SingleLiveEvent<ProfileState>()

    private val hintAmountSelected = SingleLiveEvent<Boolean>()

    private val amountInitialized = SingleLiveEvent<Boolean>()

    private val fiscalData = SingleLiveEvent<FiscalData>()

    private val paymentItem = SingleLiveEvent<PaymentItem>()

    private val autoPaymentParams = SingleLiveEvent<AutoPaymentOption>()

    private val widgetState = SingleLiveEvent<WidgetState>()

    private val payButtonText = SingleLiveEvent<Int>()

    private val balanceState = SingleLiveEvent<CashbackState>()

    private val resultMessage = SingleLiveEvent<ResultMessage>()

    private val topUpState = SingleLiveEvent<TopUpState>()

    private val longWaiting = SingleLiveEvent<Boolean>()

    private val textLinksState = SingleLiveEvent<TextLinksState>()

    private val entryPointsState = SingleLiveEvent<EntryPointsState>()

    private val toolsListLong = SingleLiveEvent<Boolean>()

    private val cardList = SingleLiveEvent<List<PaymentTool>>()

    private val firstToolChanged = SingleLiveEvent<Boolean>()

    private val newCardSelected = SingleLiveEvent<Boolean>()

    private val cardInfo = SingleLiveEvent<CardInfo>()

    private val prefilledCard = SingleLiveEvent<PrefilledCard>()

    private val toolMissing = SingleLiveEvent<Boolean>()

    private val cardFormShown = SingleLiveEvent<Boolean>()

    private val cardFormState = SingleLiveEvent<CardStyleState>()

    private val promoState = SingleLiveEvent<PromoState>()

    private val urlToOpen = SingleLiveEvent<String>()

    private val bnplStatus = SingleLiveEvent<BnplState>()

    private val saveVisible = SingleLiveEvent<Boolean>()

    private val saveChecked = SingleLiveEvent<Boolean>()

    private val authBannerState = SingleLiveEvent<AuthBannerState>()
    private var isFormActive: Boolean = true

    private fun loadLoyaltyInfo(amount: BigDecimal) {
        addDisposable(
            loyaltyInfoUseCase.loadLoyaltyInfo()
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(UiSchedulers.main())
                .subscribeSingle(
                    { loyaltyInfo ->
                        val cashbackMode = if (balanceState().value != null) {
                            shareDataRepository.session().cashbackMode()
                        } else {
                            null
                        }
                        // The state is rebuilt from the loyalty answer for this amount and is read
                        // straight back by the branches below, so it must be set first.
                        balanceState().value = cashBackUseCase.fromLoyalty(loyaltyInfo, amount, bnplUseCase.isBnplSelected())
                        when (val state = balanceState().value) {
                            is CashbackState.ChargeAndWithdraw -> {
                                val session = shareDataRepository.session()
                                session.setCashbackPoints(state.points())
                                session.setCashbackMode(cashbackMode ?: CashbackMode.CHARGING)
                                // Withdrawal stays on only if the new state still allows it and it
                                // was already on; a reload never switches it on by itself.
                                session.setCashbackWithdrawal(state.isWithdrawalEnabled() && session.isCashbackWithdrawal())
                            }
                            is CashbackState.WithdrawOnly -> {
                                val session = shareDataRepository.session()
                                session.setCashbackPoints(state.points())
                                session.setCashbackMode(cashbackMode ?: CashbackMode.NONE)
                                session.setCashbackWithdrawal(state.isWithdrawalEnabled() && session.isCashbackWithdrawal())
                            }
                            is CashbackState.ChargeOnly -> shareDataRepository.session().setCashbackMode(CashbackMode.CHARGING)
                            else -> {
                                val session = shareDataRepository.session()
                                session.setCashbackMode(CashbackMode.NONE)
                                session.setCashbackWithdrawal(false)
                            }
                        }
                        cashbackWithdrawal().value = shareDataRepository.session().isCashbackWithdrawal()
                        val item = paymentItem().value
                        if (item != null) {
                            // The payment item is redrawn with the points and withdrawal flag now
                            // held in the session; zero points are used when none are stored.
                            paymentItem().value = paymentScenarioUseCase.applyCashback(
                                item,
                                shareDataRepository.session().cashbackPoints() ?: 0,
                                shareDataRepository.session().isCashbackWithdrawal()
                            )
                        }
                        // BNPL is blocked while cashback withdrawal is on, so its state has to
                        // follow any change to the withdrawal flag.
                        updateBnplState()
                    },
                    {
                        // A failed loyalty load hides the cashback block but leaves the session's
                        // cashback values untouched.
                        balanceState().value = CashbackState.None
                    }
                )
        )
    }

    private fun loadServiceParams() {
        addDisposable(
            serviceParamsUseCase.loadServiceParams()
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(UiSchedulers.main())
                .subscribeSingle(
                    { params ->
                        shareDataRepository.session().setServiceParams(params)
                        // The auto-payment state is rebuilt from the new params, and the amount
                        // the user already entered is put back in before the option is recomputed.
                        autoPaymentUseCase.reset()
                        currentAmount().value?.let { autoPaymentUseCase.setAmount(it) }
                        updateAutoPaymentOption()
                        updatePelneNia()
                        loadEntryPoints()
                    },
                    { error ->
                        analyticsUseCase.trackError(toAnalyticsError(error.error()))
                    }
                )
        )
    }

    private fun updatePelneNia() {
        // A missing selection is only flagged here; the steps guarded by the selected tool below
        // are skipped.
        if (pelneNiaUseCase.selectedTool() == null) {
            toolMissing().value = true
        }
        // With BNPL on, the selection moves to a BNPL tool whenever the current one does not
        // support it, so the two never disagree.
        if (bnplUseCase.isBnplSelected()) {
            if (!pelneNiaUseCase.selectedTool()?.isBnplAvailable().orFalse()) {
                pelneNiaUseCase.selectBnplTool()
            }
        }
        // Cleared on every refresh; only the top-up path in the pay click sets it again.
        shareDataRepository.session().setBalanceTopUp(false)
        val previousTools = cardList().value
        val tools = pelneNiaUseCase.tools?.let { allTools ->
            val filtered = allTools.filter { it.type() != PaymentToolType.PROMISED_PAYMENT }
            if (bnplUseCase.isBnplSelected()) filtered.filter { it.isBnplAvailable() } else filtered
        } ?: emptyList()
        // The long-list flag needs six or more tools and is never set for card registration or the
        // mini widget.
        toolsListLong().value = tools.size > 5 &&
                paymentScenarioUseCase.scenarioType() != ScenarioType.CARD_REGISTER &&
                paymentScenarioUseCase.scenarioType() != ScenarioType.MINI_WIDGET
        // The previous list is read before this assignment so the first entries of the old and new
        // lists can be compared.
        cardList().value = tools.sortedWith(ByValueComparator())
        // After a fresh load the first tool always counts as changed; otherwise null means one of
        // the two lists was empty.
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
            newCardSelected().value = tool.type() == PaymentToolType.NEW_CARD
            val toolItem = ToolItem(
                pelneNiaUseCase.isCompact() || paymentScenarioUseCase.scenarioType() == ScenarioType.MINI_WIDGET,
                tool
            )
            if (toolItem.tool().kind() == PaymentToolKind.NEW_CARD) {
                // A prefilled card is handed to the form once and then cleared, so later refreshes
                // do not fill the form again.
                if (pelneNiaUseCase.prefilledCard() != null) {
                    prefilledCard().value = pelneNiaUseCase.prefilledCard()
                    pelneNiaUseCase.clearPrefilledCard()
                }
                cardInfo().value = pelneNiaUseCase.cardInfo()
            }
            if (toolItem.tool().kind() == PaymentToolKind.NEW_CARD) {
                cardFormShown().value = true
            }
            // Auto payment is offered only for refills, and only when both the option and the tool
            // allow it.
            autoPaymentAvailable().value = shareDataRepository.paymentProcessState.scenarioType == ScenarioType.REFILL &&
                    autoPaymentParams().value?.isRefillAvailable() == true &&
                    tool.isAutoPaymentAvailable()
            // Verification applies only to bound, general or new cards, and only when the payment
            // item asks for it.
            updateVerifyState(
                tool.binding()?.type() == BindingType.BOUND_CARD ||
                        tool.binding()?.type() == BindingType.GENERAL_CARD ||
                        toolItem.tool().kind() == PaymentToolKind.NEW_CARD
            )
            updateFiscalDelivery(tool.isFiscalDeliveryAvailable())
            // A wallet card first loads its top-up config; the button text is then set when that
            // load ends, in either outcome.
            if (tool.type() == PaymentToolType.MTS_DENGI_BANK_CARD) {
                loadPaymentToolDetails(tool.id() ?: "")
            } else {
                updatePayButtonText()
            }
            // The save switch is hidden whenever the scenario saves cards automatically.
            saveVisible().value = tool.isSaveVisible().orFalse() && !paymentScenarioUseCase.isAutoSaveEnabled()
            saveChecked().value = tool.isSaveChecked()
        }
        updatePayButtonState()
        updateCashback()
        updateCardStyle()
        // Each screen metric is sent once until the flags are reset; a null scenario sends
        // nothing.
        when (shareDataRepository.paymentProcessState.scenarioType) {
            null -> Unit
            ScenarioType.REFILL -> {
                if (!refillScreenMetricSent) {
                    metricPushEvent.refillScreenShown(
                        shareDataRepository.sharedData.servicesParams?.serviceInfo()?.isRecurrent(),
                        pelneNiaUseCase.selectedTool(),
                        toolsListLong().value.orFalse()
                    )
                    refillScreenMetricSent = true
                }
            }
            else -> {
                if (!paymentScreenMetricSent) {
                    paymentScreenMetricSent = true
                    metricPushEvent.paymentScreenShown(
                        shareDataRepository.session().paymentConfig()?.serviceInfo()?.isRecurrent(),
                        pelneNiaUseCase.selectedTool(),
                        toolsListLong().value.orFalse(),
                        false,
                        authUseCase.profile()?.isAuthorized(),
                        authUseCase.profile()?.isVerified()
                    )
                }
            }
        }
    }

    /**
     * Marks the form inactive before leaving, so card-field validation metrics are no longer sent.
     */
    private fun onSessionExpired() {
        isFormActive = false
        PaySdk.getInstance().navigationController.finish()
    }

    private fun handlePaymentError(obvoVikError: PayError) {
        // An external mobile-commerce tool is dropped after a failure and the list is rebuilt
        // without a selection.
        if (pelneNiaUseCase.selectedTool()?.type() === PaymentToolType.EXT_MOBILE_COMMERCE) {
            pelneNiaUseCase.resetSelectedTool()
            updatePelneNia()
        }
        analyticsUseCase.trackError(toAnalyticsError(obvoVikError))
        payErrorState().value = obvoVikError
    }

    private fun openRedirect() {
        isFormActive = false
        PaySdk.getInstance().navigationController.redirect()
    }

    private fun registerCard() {
        addDisposable(
            cardRegisterUseCase.register()
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(UiSchedulers.main())
                .doOnSubscribe { loadingVisible().value = true }
                .doFinally { loadingVisible().value = false }
                .subscribeSingle(
                    { registerInfo -> handleRegisterInfo(registerInfo) },
                    { error ->
                        logError(error)
                        if (error.error().isSessionExpired()) {
                            onSessionExpired()
                        } else {
                            handlePaymentError(error.error())
                        }
                    }
                )
        )
    }

    private fun loadPromoOffer() {
        addDisposable(
            promoOfferUseCase.loadOffer(PromoPlacement.PAYMENT)
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(UiSchedulers.main())
                .subscribeSingle(
                    { offer ->
                        promoState().value = toPromoState(offer, promoOfferUseCase.wasClosed(PromoPlacement.PAYMENT))
                    },
                    {
                        promoState().value = PromoState.Failed
                    }
                )
        )
    }

    private fun onPayClick() {
        // Clears the previous error before a new attempt.
        payErrorState().value = null
        val paymentAmount = getPaymentAmount()
        // The session amount is set before any branch, so SBP, top-up, refill and payment all read
        // the same value.
        shareDataRepository.sharedData.amount = paymentAmount
        // Nothing happens when no tool is selected.
        pelneNiaUseCase.selectedTool()?.let {
            // SBP leaves for the external payment screen and skips the top-up, refill and
            // registration steps below.
            if (it.kind() === PaymentToolKind.SBP) {
                sendTransactionAnalytics()
                PaySdk.getInstance().navigationController.openExternalPayment()
                return
            }
            // Worked example: amount 1500 with a balance of 1000 tops up 500. A difference of zero
            // or less falls through to the normal payment.
            if (isTopUpNeeded() && hasPendingTopUp()) {
                val balance = pelneNiaUseCase.selectedTool()?.balance()?.amount()
                val diff = if (paymentAmount != null && balance != null) paymentAmount.subtract(balance) else null
                if (diff != null && diff.compareTo(BigDecimal.ZERO) > 0) {
                    shareDataRepository.session().setBalanceTopUp(true)
                    metricPushEvent.topUpStarted(pelneNiaUseCase.selectedTool())
                    topUpBalance(diff)
                    return
                }
            }
            // A refill without an amount is not run as a refill; it falls through to card
            // registration or a plain payment.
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

    private fun cancelTimer() {
        longWaiting().value = false
        // Cancel and clear, so a timer that already stopped cannot raise the long-wait flag later.
        countDownTimer?.cancelQuietly()
        countDownTimer = null
    }

    private fun startTimer() {
        longWaiting().value = false
        // After 5000 ms without a result the long-wait flag is set and tracked; the timer is
        // cancelled when the request ends.
        countDownTimer = SecondsCountDownTimer(5000L)
            .apply {
                setFinishListener {
                    longWaiting().value = true
                    analyticsUseCase.trackLongWaiting()
                }
            }
        countDownTimer?.start()
    }

    private fun updateCashback() {
        // On refill an existing cashback state is only sent again and not reloaded.
        if (paymentScenarioUseCase.scenarioType() == ScenarioType.REFILL && balanceState().value != null) {
            refreshLiveData(balanceState())
            return
        }
        if (shareDataRepository.session().paymentConfig() != null) {
            val item = paymentItem().value
            // Only fixed-sum items send their total to the loyalty lookup; range and other items
            // send zero.
            val amount = if (item != null && (item is PaymentItem.SubscriptionItem || item is PaymentItem.FixedItem ||
                        item is PaymentItem.RecurrentItem || item is PaymentItem.InvoiceItem)
            ) {
                item.sum().total()
            } else {
                BigDecimal.ZERO
            }
            loadLoyaltyInfo(amount)
            return
        }
        // With no payment config there is no cashback at all.
        balanceState().value = CashbackState.None
    }

    private fun runRefill() {
        addDisposable(
            serviceParamsUseCase.loadServiceParams()
                .flatMap { paymentProcessUseCase.startPaymentProcess() }
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(UiSchedulers.main())
                .doOnSubscribe {
                    loadingVisible().value = true
                    startTimer()
                }
                .doFinally { cancelTimer() }
                .subscribeSingle(
                    { processInfo ->
                        if (autoPaymentRegisterUseCase.isRegisterRequested() && processInfo.status() != null) {
                            registerCardThenPay(processInfo)
                        } else {
                            handlePaymentProcess(processInfo)
                        }
                    },
                    { error ->
                        logError(error)
                        // Hides the spinner here because the success path hides it in the process
                        // handler instead of in the finally block.
                        loadingVisible().value = false
                        if (error.error().isSessionExpired()) {
                            onSessionExpired()
                        } else {
                            handlePaymentError(error.error())
                        }
                    }
                )
        )
    }

    private fun updateRefillSelection(amount: BigDecimal?) {
        if (shareDataRepository.paymentProcessState.scenarioType === ScenarioType.REFILL) {
            val hintAmount = amountHint().value?.amount()
            // Prices are compared with compareTo, so 100 and 100.00 match; equals would treat them
            // as different.
            hintAmountSelected().value = hintAmount != null && amount != null && hintAmount.compareTo(amount) == 0
        }
    }

    private fun updateVerifyState(isVerifyPaymentTool: Boolean) {
        // No payment item means no verification.
        verificationVisible().value = paymentItem().value?.let { it.isVerificationNeeded() && isVerifyPaymentTool } ?: false
    }

    private fun resetPayment() {
        shareDataRepository.paymentProcessState.paymentOperation = null
        shareDataRepository.session().setPaymentCompleted(false)
        shareDataRepository.session().setPaymentError(null)
        shareDataRepository.session().setPaymentId(null)
    }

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

    private fun handlePaymentProcess(paymentProcessInfo: PaymentProcessInfo) {
        loadingVisible().value = false
        // Any result from the payment process ends the form, so later card-field events send no
        // metrics.
        isFormActive = false
        cancelTimer()
        if (paymentProcessInfo.status() != null) {
            shareDataRepository.session()
                .setPaymentStatus(paymentProcessInfo.status())
            // An in-progress status for an async or BNPL payment opens the progress screen instead
            // of a result.
            if (isInProgressError(paymentProcessInfo)) {
                PaySdk.getInstance().navigationController.openPaymentProgress()
                return
            }
            // If the success screen is already shown by another screen, the flow just finishes
            // here.
            if (successResultScreenVisible.isVisible()) {
                PaySdk.getInstance().navigationController.finish()
                return
            }
            showSuccessResult()
            return
        }

        if (paymentProcessInfo.confirmation() != null) {
            val challenge = paymentProcessInfo.confirmation()?.challenge()
            if (challenge != null) {
                // Stale auth results are cleared before new challenge data is stored, so the
                // confirmation screen never reads an old result.
                if (challenge.data() != null)
                    shareDataRepository.session().run {
                        setAuthResult(null)
                        setAuthData(challenge.data())
                    }
                when (challenge.type()) {
                    ChallengeType.CARD3DS,
                    ChallengeType.CARD3DS2,
                    ChallengeType.EXT_AUTH -> PaySdk.getInstance().navigationController.openConfirmation()
                    ChallengeType.OTP -> PaySdk.getInstance().navigationController.openOtp()
                    else -> {}
                }

            }
        }
    }

    private fun handleRegisterInfo(registerInfo: RegisterInfo) {
        // A registration result is stored as an executed payment, with the card title as the
        // result text.
        if (registerInfo.result() != null) {
            shareDataRepository.session()
                .setPaymentStatus(PaymentStatus(null, null, null, PaymentState.EXECUTED, null))
            resultMessage().value = resultMessageUseCase.create(
                ResultParams(text = ResultText(registerInfo.result()?.card()?.title() ?: ""))
            )
            return
        }
        // Auth data means the card needs confirmation; its description is kept so the confirmation
        // screen can show it.
        if (registerInfo.authData() != null) {
            shareDataRepository.session().also {
                it.setAuthResult(null)
                it.setAuthData(registerInfo.authData())
                it.setRegisterData(RegisterData(registerInfo.description() ?: ""))
            }
            PaySdk.getInstance().navigationController.openConfirmation()
        }
    }

    private fun startPayment() {
        addDisposable(
            paymentProcessUseCase.startPaymentProcess()
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(UiSchedulers.main())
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
                        logError(error)
                        if (error.error().isSessionExpired()) {
                            onSessionExpired()
                        } else {
                            handlePaymentError(error.error())
                        }
                    }
                )
        )
    }

    private fun loadPaymentToolDetails(paymentToolId: String) {
        addDisposable(
            topUpLewisConfigUseCase.loadConfig(paymentToolId)
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(UiSchedulers.main())
                .doOnSubscribe { loadingVisible().value = true }
                .doFinally {
                    loadingVisible().value = false
                    updatePayButtonText()
                }
                .subscribeSingle(
                    { response ->
                        response.config()?.let { config ->
                            shareDataRepository.session().setTopUpInfo(
                                TopUpInfo(
                                    serviceAccountUseCase.account(),
                                    paymentToolId,
                                    text = config.text(),
                                    title = config.title(),
                                    code = config.code()
                                )
                            )
                        } ?: run { shareDataRepository.sharedData.topUpLewisInfo = null }
                    },
                    {
                        shareDataRepository.sharedData.topUpLewisInfo = null
                    }
                )
        )
    }

    private fun loadBnplInfo(): Any {
        // Returns Unit or the disposable result only so that both branches share a type; callers
        // ignore it.
        if (bnplSchedule != null) {
            updateBnplState()
            return Unit
        }
        return addDisposable(
            bnplUseCase.loadBnplInfo()
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(UiSchedulers.main())
                .subscribeSingle(
                    { info ->
                        info.offers()?.getOrNull(0)?.schedule()?.let { bnplSchedule = it }
                        updateBnplState()
                    },
                    {
                        bnplStatus().value = BnplState.Unavailable
                    }
                )
        )
    }

    private fun topUpBalance(topUpAmount: BigDecimal) {
        val topUpInfo = shareDataRepository.sharedData.topUpLewisInfo
        // Without top-up info nothing happens; callers check this first.
        if (topUpInfo != null) {
            addDisposable(
                topUpLewisUseCase.topUp(topUpInfo.copy(amount = topUpAmount))
                    .subscribeOn(WorkerSchedulers.io())
                    .observeOn(UiSchedulers.main())
                    .doOnSubscribe { loadingVisible().value = true }
                    .subscribeSingle(
                        { info ->
                            shareDataRepository.sharedData.topUpLewisInfo = info
                            loadingVisible().value = false
                            PaySdk.getInstance().navigationController.openExternalPayment()
                        },
                        { error ->
                            if (error.error().code() == ErrorCode.ERROR_SUCCESS_BALANCE_MONEY_RETURN) {
                                runRefill()
                            } else {
                                logError(error)
                                handlePaymentError(error.error())
                                loadingVisible().value = false
                            }
                        }
                    )
            )
        }
    }

    private fun hasPendingTopUp(): Boolean {
        return shareDataRepository.sharedData.topUpLewisInfo != null
    }

    private fun isAmountOutOfRange(): Boolean {
        val value = currentAmount().value ?: BigDecimal.ZERO
        // An unset amount is treated as zero. compareTo gives -1, 0 or 1 for BigDecimal, so 1
        // means below the minimum and -1 means above the maximum.
        return minAmount?.compareTo(value) == 1 || maxAmount?.compareTo(value) == -1
    }

    private fun updateAutoPaymentOption() {
        val session = shareDataRepository.session()
        session.autoPaymentOptions()?.let { options ->
            val option = options.options()[options.selectedIndex()]
            val schedule = option?.schedulesByTool()?.let { schedules ->
                val toolKey = cardInfo().value?.toolType()?.key()
                    ?: pelneNiaUseCase.selectedTool()?.type()?.key()
                schedules[toolKey]
            }
            if (option != null) {
                option.setSchedule(schedule ?: option.defaultSchedule())
            }
            options.setEnabled(
                if (pelneNiaUseCase.selectedTool()?.isAutoPaymentAvailable().orFalse()) {
                    options.isEnabled()
                        ?: session.serviceParams()?.settings()?.autoPayment()?.isEnabledByDefault()
                        ?: false
                } else {
                    false
                }
            )
            autoPaymentEnabled().value = options.isEnabled()
            autoPaymentParams().value = option
        } ?: run {
            autoPaymentParams().value = null
        }
    }

    private fun updateBnplState() {
        val schedule = bnplSchedule
        bnplStatus().value = if (schedule != null) {
            // Cashback withdrawal blocks BNPL even when a schedule is loaded.
            if (shareDataRepository.session().isCashbackWithdrawal()) {
                BnplState.Blocked(R.string.bnpl_blocked_title, R.string.bnpl_blocked_text)
            } else {
                BnplState.Available(schedule, bnplUseCase.isBnplSelected())
            }
        } else {
            BnplState.Unavailable
        }
    }

    private fun updatePayButtonText() {
        paymentItem().value?.let { item ->
            when (item) {
                is PaymentItem.RangeItem,
                is PaymentItem.FixedItem,
                is PaymentItem.InvoiceItem -> payButtonText().value = R.string.pay_button_pay
                is PaymentItem.SubscriptionItem -> {
                    if (item.isVerificationNeeded()) {
                        payButtonText().value = R.string.pay_button_confirm
                    } else {
                        payButtonText().value = R.string.pay_button_pay
                    }
                }
                is PaymentItem.RecurrentItem -> payButtonText().value = R.string.pay_button_confirm
                is PaymentItem.InfoItem -> {}
                is PaymentItem.BindingItem -> payButtonText().value = R.string.pay_button_bind
                is PaymentItem.RegisterItem -> payButtonText().value = R.string.pay_button_bind
                else -> {}
            }
        }
        val tool = pelneNiaUseCase.selectedTool()
        // SBP shows its own label only when the card will be saved, either by the user's choice or
        // by auto-save.
        if (tool?.kind() == PaymentToolKind.SBP &&
            (tool?.isSaveChecked().orFalse() || paymentScenarioUseCase.isAutoSaveEnabled())
        ) {
            payButtonText().value = R.string.pay_button_sbp
            return
        }
        // Worked example: amount 1500 and balance 1000 show a required top-up of 500. A missing
        // value shows zero.
        if (isTopUpNeeded() && hasPendingTopUp()) {
            payButtonText().value = R.string.pay_button_top_up
            val title = buildPaymentToolTitle()
            val balance = pelneNiaUseCase.selectedTool()?.balance()?.amount()
            val amount = currentAmount().value
            val diff = if (balance != null && amount != null) amount.subtract(balance) else null
            topUpState().value = TopUpState.Required(title, diff ?: BigDecimal.ZERO)
            return
        }
        topUpState().value = TopUpState.None
    }

    // A wallet card needs a top-up when the entered amount exceeds its balance.
    private fun isTopUpNeeded(): Boolean {
        if (pelneNiaUseCase.selectedTool()?.type() == PaymentToolType.MTS_DENGI_BANK_CARD) {
            val balance = pelneNiaUseCase.selectedTool()?.balance()?.amount()
            val amount = currentAmount().value
            if (balance != null && amount != null && amount.compareTo(balance) > 0) {
                return true
            }
        }
        return false
    }

    private fun updateAmountInOption(amount: BigDecimal) {
        shareDataRepository.session().autoPaymentOptions()?.let { options ->
            val option = options.options()[options.selectedIndex()]
            // Fixed-amount options keep their own amount.
            if (option != null && !option.isFixedAmount()) {
                option.setAmount(amount)
                updateAutoPaymentOption()
            }
        }
    }

    private fun isInProgressError(paymentProcessInfo: PaymentProcessInfo): Boolean {
        return paymentProcessInfo.status()?.state() === PaymentState.IN_PROGRESS &&
                (pelneNiaUseCase.isAsyncPayment() || bnplUseCase.isBnplSelected())
    }

    private fun updateFiscalDelivery(isFiscalDeliveryAvailable: Boolean) {
        fiscalDeliveryUseCase.update(
            fiscalDeliveryUseCase.fiscalData().copy(isFiscalDeliveryAvailable = isFiscalDeliveryAvailable)
        )
        fiscalData().value = fiscalDeliveryUseCase.fiscalData()
        // The fiscal metric is sent again only when the selected tool changes; note that the check
        // also records the new tool.
        if (!isPaymentToolChanged() && fiscalMetricSent) {
            return
        }
        metricPushEvent.fiscalDeliveryShown(fiscalData().value?.contact(), isFiscalDeliveryAvailable)
        fiscalMetricSent = true
    }

    private fun updateCardStyle() {
        // For a new card the looked-up style wins over the tool's own style once it is known.
        val style = if (selectedPaymentTool?.kind() == PaymentToolKind.NEW_CARD &&
            cardInfo().value?.cardStyle() != null
        ) {
            cardInfo().value?.cardStyle()
        } else {
            selectedPaymentTool?.cardStyle()
        }
        cardFormState().value = CardStyleState(style)
        // The schedule depends on the card type, so auto payment is recomputed after any style
        // change.
        updateAutoPaymentOption()
    }

    private fun updatePayButtonState() {
        // A new card stays disabled until its card data is entered.
        if (pelneNiaUseCase.selectedTool()?.kind() == PaymentToolKind.NEW_CARD &&
            pelneNiaUseCase.selectedTool()?.newCardData() == null
        ) {
            payButtonEnabled().value = false
            updatePayButtonText()
            return
        }
        payButtonEnabled().value = !isAmountOutOfRange()
        updatePayButtonText()
    }

    private fun isFirstPosition(position: Int): Boolean {
        // True only for the first chip, and only when an amount was suggested.
        return amountSuggested && position == 0
    }

    private fun loadEntryPoints() {
        addDisposable(
            entryPointsUseCase.loadEntryPoints()
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(UiSchedulers.main())
                .subscribeSingle(
                    { response ->
                        balanceState().value = cashBackUseCase.fromEntryPoints(response.cashback())
                        response.banners()
                        // The cache is cleared after the entry points arrive.
                        shareDataRepository.cache.clear()
                    },
                    {
                        balanceState().value = CashbackState.None
                        entryPointsState().value = EntryPointsState.Failed
                    }
                )
        )
    }

    private fun isPaymentToolChanged(): Boolean {
        if (lastPaymentTool != pelneNiaUseCase.selectedTool()) {
            lastPaymentTool = pelneNiaUseCase.selectedTool()
            return true
        } else {
            return false
        }
    }

    private fun getPaymentAmount(): BigDecimal? {
        val item = paymentItem().value
        if (item is PaymentItem.FixedItem) {
            // With cashback withdrawal on, a fixed payment charges the total minus the cashback.
            if (paymentScenarioUseCase.scenarioType() === ScenarioType.PAYMENT &&
                shareDataRepository.session().isCashbackWithdrawal()
            ) {
                return item.sum().totalWithCashback()
            }
            return currentAmount().value
        }
        return currentAmount().value
    }

    private fun openAuth() {
        PaySdk.getInstance().navigationController.openAuth()
    }

    /**
     * A null amount always counts as a change. Once the amount differs from the original, later
     * values are ignored here; they arrive through onAmountChanged.
     */
    private fun isAmountChanged(amount: BigDecimal): Boolean {
        if (currentAmount().value == null) {
            return true
        }
        if (currentAmount().value != shareDataRepository.session().originalAmount()) {
            return false
        }
        return amount != shareDataRepository.session().originalAmount()
    }

    private fun closeScreen() {
        // The session payment state and the once-only metric flags are reset before closing, so a
        // reopened form starts fresh.
        resetPayment()
        resetFlags()
        textLinksState().value = null
        if (shareDataRepository.session().shouldClearCache()) {
            shareDataRepository.cache.clear()
        }
        if (shareDataRepository.session().shouldClearCache()) {
            shareDataRepository.cache.clear()
        }
        PaySdk.getInstance().navigationController.close()
    }

    private fun sendTransactionAnalytics() {
        pelneNiaUseCase.selectedTool()?.let { metricPushEvent.payClicked(it.type()) }
    }

    private fun buildPaymentToolTitle(): String {
        val builder = StringBuilder()
        // A null title is appended as the text "null".
        builder.append(pelneNiaUseCase.selectedTool()?.title())
        pelneNiaUseCase.selectedTool()?.description()?.let {
            builder.append(" ")
            builder.append(it)
        }
        return builder.toString()
    }

    private fun registerCardThenPay(paymentProcessData: PaymentProcessInfo) {
        addDisposable(
            autoPaymentRegisterUseCase.register(false)
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(UiSchedulers.main())
                .doFinally { handlePaymentProcess(paymentProcessData) }
                .subscribeSingle(
                    { autoPaymentRegisterUseCase.setStatus(RegisterStatus.REGISTER_SUCCESS) },
                    { autoPaymentRegisterUseCase.setStatus(RegisterStatus.REGISTER_ERROR) }
                )
        )
    }

    override fun longWaiting(): SingleLiveEvent<Boolean> {
        return longWaiting
    }

    override fun resultMessage(): SingleLiveEvent<ResultMessage> {
        return resultMessage
    }

    override fun loadPelneNia() {
        // Cached tools are reused without a request; BNPL info is loaded on both paths.
        toolsLoadFailed().value = false
        if (pelneNiaUseCase.toolsInfo()?.items() != null) {
            updatePelneNia()
            loadBnplInfo()
            return
        }
        // Set before the request so the refresh after loading reports the first tool as changed.
        toolsReloaded = true
        addDisposable(
            pelneNiaUseCase.loadTools()
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(UiSchedulers.main())
                .doOnSubscribe { toolsLoading().value = true }
                .doFinally { toolsLoading().value = false }
                .subscribeObservable(
                    {
                        // Refill needs service params, which trigger another tool refresh once
                        // they load.
                        if (shareDataRepository.paymentProcessState.scenarioType == ScenarioType.REFILL) {
                            loadServiceParams()
                        }
                        updatePelneNia()
                        loadBnplInfo()
                    },
                    { error ->
                        logError(error)
                        toolsLoading().value = false
                        if (error.error().isSessionExpired()) {
                            onSessionExpired()
                        } else {
                            analyticsUseCase.trackError(toAnalyticsError(error.error()))
                            payError().value = error.error()
                            toolsLoadFailed().value = true
                        }
                    }
                )
        )
    }

    override fun payButtonEnabled(): SingleLiveEvent<Boolean> {
        return payButtonEnabled
    }

    override fun onToolSelected(item: PaymentTool) {
        pelneNiaUseCase.selectTool(item)
        updatePelneNia()
        // Sends the tool stored by the refresh above, which is null when nothing is selected.
        metricPushEvent.toolSelected(selectedPaymentTool)
    }

    override fun onAuthBannerClick() {
        when (authBannerState().value) {
            is AuthBannerState.SignIn -> metricPushEvent.signInBannerClicked()
            is AuthBannerState.Upgrade -> metricPushEvent.upgradeBannerClicked()
            else -> {}
        }
        PaySdk.getInstance().navigationController.openAuth()
    }

    override fun cardFormState(): SingleLiveEvent<CardStyleState> {
        return cardFormState
    }

    fun applyAmount(amount: BigDecimal) {
        // The first amount becomes the initial and original amount, and is recorded only once
        // until the amount changes again.
        if (isAmountChanged(amount)) {
            currentAmount().value = amount
            amountInitialized().value = false
        }
        if (currentAmount().value != null) {
            if (amountInitialized().value != true) {
                amountInitialized().value = true
                initialAmount().value = currentAmount().value
                shareDataRepository.session().setOriginalAmount(currentAmount().value)
            }
        }
        shareDataRepository.sharedData.amount = currentAmount().value
        updateRefillSelection(currentAmount().value)
    }

    override fun onMenuItemClick(resId: Int) {
        if (resId == R.id.menu_account) {
            metricPushEvent.accountMenuClicked()
            openAuth()
            return
        }
        if (resId == R.id.menu_close) {
            analyticsUseCase.trackClose()
            closeScreen()
        }
    }

    override fun onInfoClick() {
        PaySdk.getInstance().navigationController.openInfo()
    }

    override fun onCardFieldFocus(inputFormCardFormType: InputFormCardFormType) {
        analyticsUseCase.trackCardFieldFocus(inputFormCardFormType)
    }

    override fun onSaveCardChecked(isChecked: Boolean) {
        pelneNiaUseCase.selectedTool()?.setSaveChecked(isChecked)
        updatePayButtonText()
    }

    override fun amountText(): SingleLiveEvent<String> {
        return amountText
    }

    override fun initialAmount(): SingleLiveEvent<BigDecimal> {
        return initialAmount
    }

    override fun screenState(): SingleLiveEvent<ProfileState> {
        return screenState
    }

    override fun onAmountChanged(amount: BigDecimal) {
        // Checks equality with equals, so the same value with a different scale still counts as a
        // change.
        if (currentAmount().value == amount) {
            return
        }
        currentAmount().value = amount
        // The option amount is updated first because button state and auto payment read it.
        updateAmountInOption(amount)
        updatePayButtonState()
    }

    override fun onBnplInfoClick() {
        metricPushEvent.bnplInfoClicked()
        PaySdk.getInstance().navigationController.openBnplInfo()
    }

    override fun entryPointsState(): SingleLiveEvent<EntryPointsState> {
        return entryPointsState
    }

    override fun openCardLink() {
        textLinksState().value = textLinksState().value?.copy(cardVisible = true)
    }

    override fun onCardNumberChanged(bin: String) {
        if (paymentScenarioUseCase.scenarioType() !== ScenarioType.CARD_REGISTER) {
            // The card is looked up once, when six or more digits are entered; fewer digits clear
            // the earlier lookup.
            if (bin.length >= 6) {
                // onCleared disposes every running request, not only earlier lookups.
                if (pelneNiaUseCase.cardInfo() == null) {
                    // Drops the running requests before the card is looked up by its first six digits.
                    onCleared()
                    addDisposable(
                        cardInfoUseCase.loadCardInfo(bin.substring(0, 6))
                            .subscribeOn(WorkerSchedulers.io())
                            .observeOn(UiSchedulers.main())
                            .subscribeSingle(
                                { info ->
                                    cardInfo().value = info
                                    updateCardStyle()
                                },
                                { }
                            )
                    )
                    return
                }
            } else {
                if (pelneNiaUseCase.cardInfo() != null) {
                    pelneNiaUseCase.clearCardInfo()
                    cardInfo().value = null
                    updateCardStyle()
                }
            }
        }
    }

    override fun onCancelClick() {
        analyticsUseCase.trackCancel()
        // Creates the result message with code 6.
        resultMessage().value = resultMessageUseCase.create(ResultParams(6))
    }

    override fun onAmountFocusChanged(isFocused: Boolean) {
        if (!isFocused) {
            metricPushEvent.amountUnfocused()
        }
        // Focus is never reported for a fixed amount.
        amountFocused().value = isFocused && !isAmountFixed(shareDataRepository.sharedData.servicesParams)
    }

    override fun promoState(): SingleLiveEvent<PromoState> {
        return promoState
    }

    override fun onToolsClick() {
        PaySdk.getInstance().navigationController.openPelneNia()
    }

    override fun prefilledCard(): SingleLiveEvent<PrefilledCard> {
        return prefilledCard
    }

    override fun onPayButtonClick() {
        analyticsUseCase.trackPayClick()
        onPayClick()
    }

    override fun resetPaymentScreenMetric() {
        paymentScreenMetricSent = false
    }

    override fun amountHint(): SingleLiveEvent<AmountHint> {
        return amountHint
    }

    override fun hintAmountSelected(): SingleLiveEvent<Boolean> {
        return hintAmountSelected
    }

    override fun cardFormShown(): SingleLiveEvent<Boolean> {
        return cardFormShown
    }

    override fun textLinksState(): SingleLiveEvent<TextLinksState> {
        return textLinksState
    }

    override fun topUpState(): SingleLiveEvent<TopUpState> {
        return topUpState
    }

    override fun onCardDataCleared() {
        pelneNiaUseCase.selectedTool()?.setNewCardData(null)
        updatePayButtonState()
    }

    override fun authBannerState(): SingleLiveEvent<AuthBannerState> {
        return authBannerState
    }

    override fun onBackPressed(): Boolean {
        if (!shareDataRepository.session().isBackLocked()) {
            closeScreen()
            return true
        }
        return false
    }

    override fun showSuccessResult() {
        isFormActive = false
        analyticsUseCase.trackSuccess()
        analyticsUseCase.trackSuccessScreen()
        metricPushEvent.paymentSucceeded()
        resultMessage().value = resultMessageUseCase.create()
    }

    override fun onCardDataEntered(
        cardDisplayName: String,
        cardNumber: String,
        cardDateMonth: String,
        cardDateYear: String,
        cardCvc: String
    ) {
        pelneNiaUseCase.selectedTool()?.setNewCardData(
            NewCardData(
                cardDisplayName,
                cardNumber,
                cardDateMonth,
                cardDateYear,
                cardCvc,
                true
            )
        )
        pelneNiaUseCase.selectedTool()?.setDisplayName(cardDisplayName)
        updatePayButtonState()
    }

    override fun onBnplShown() {
        if (!bnplShownSent) {
            analyticsUseCase.trackBnplShown()
            bnplShownSent = true
        }
    }

    override fun bnplStatus(): SingleLiveEvent<BnplState> {
        return bnplStatus
    }

    override fun payButtonText(): SingleLiveEvent<Int> {
        return payButtonText
    }

    override fun onOfferShown(offerData: OfferData) {
        if (!offerShownSent) {
            metricPushEvent.offerShown(
                offerData,
                PromoPlacement.PAYMENT,
                shareDataRepository.sharedData.servicesParams?.serviceInfo()?.details()?.serviceId() ?: "",
                shareDataRepository.session().payerInfo()?.accountId() ?: ""
            )
            offerShownSent = true
        }
    }

    override fun onCashbackSwitched(isOn: Boolean) {
        analyticsUseCase.trackCashbackSwitch(isOn)
        metricPushEvent.cashbackSwitched(isOn)
        // On refill, cashback only shows a message (code 5) when switched on, and the session is
        // left unchanged.
        if (shareDataRepository.paymentProcessState.scenarioType === ScenarioType.REFILL) {
            if (isOn) {
                resultMessage().value = resultMessageUseCase.create(ResultParams(5))
            }
            return
        }
        val scenario = paymentItem().value
        val balanceState = balanceState().value
        // Without a payment item or a cashback state the mode is not changed, but the BNPL state
        // is still refreshed.
        if (scenario != null && balanceState != null) {
            val session = shareDataRepository.session()
            session.setCashbackMode(
                when (balanceState) {
                    is CashbackState.WithdrawOnly -> {
                        paymentItem().value = paymentScenarioUseCase.applyCashback(scenario, balanceState.points(), isOn)
                        shareDataRepository.session().setCashbackWithdrawal(isOn)
                        if (isOn) {
                            CashbackMode.WITHDRAWAL
                        } else {
                            CashbackMode.NONE
                        }
                    }
                    is CashbackState.ChargeAndWithdraw -> {
                        paymentItem().value = paymentScenarioUseCase.applyCashback(scenario, balanceState.points(), isOn)
                        shareDataRepository.session().setCashbackWithdrawal(isOn)
                        if (isOn) {
                            CashbackMode.WITHDRAWAL
                        } else {
                            CashbackMode.CHARGING
                        }
                    }
                    is CashbackState.ChargeOnly -> CashbackMode.CHARGING
                    else -> CashbackMode.NONE
                }
            )
        }
        updateBnplState()
    }

    override fun cardInfo(): SingleLiveEvent<CardInfo> {
        return cardInfo
    }

    override fun onBnplScheduleShown() {
        if (!bnplScheduleSent) {
            analyticsUseCase.trackBnplScheduleShown()
            bnplScheduleSent = true
        }
    }

    fun amountInitialized(): SingleLiveEvent<Boolean> {
        return amountInitialized
    }

    override fun autoPaymentEnabled(): SingleLiveEvent<Boolean> {
        return autoPaymentEnabled
    }

    override fun cardList(): SingleLiveEvent<List<PaymentTool>> {
        return cardList
    }

    override fun cashbackWithdrawal(): SingleLiveEvent<Boolean> {
        return cashbackWithdrawal
    }

    override fun firstToolChanged(): SingleLiveEvent<Boolean> {
        return firstToolChanged
    }

    override fun saveChecked(): SingleLiveEvent<Boolean> {
        return saveChecked
    }

    override fun onCardFieldValidated(inputFormCardFormType: InputFormCardFormType, isValid: Boolean) {
        // Metrics stop once the form has ended through a result, redirect or session expiry.
        if (isFormActive) {
            metricPushEvent.cardFieldValidated(inputFormCardFormType, isValid)
        }
    }

    override fun balanceState(): SingleLiveEvent<CashbackState> {
        return balanceState
    }

    override fun toolMissing(): SingleLiveEvent<Boolean> {
        return toolMissing
    }

    fun currentAmount(): SingleLiveEvent<BigDecimal> {
        return currentAmount
    }

    override fun autoPaymentAvailable(): SingleLiveEvent<Boolean> {
        return autoPaymentAvailable
    }

    override fun autoPaymentParams(): SingleLiveEvent<AutoPaymentOption> {
        return autoPaymentParams
    }

    override fun toolsLoadFailed(): SingleLiveEvent<Boolean> {
        return toolsLoadFailed
    }

    override fun onAmountChipClick(amount: String, position: Int) {
        amountText().value = amount
        updateRefillSelection(amount.toBigDecimalOrNull())
        analyticsUseCase.trackAmountChip(amount)
        metricPushEvent.amountChipClicked(isFirstPosition(position))
    }

    override fun urlToOpen(): SingleLiveEvent<String> {
        return urlToOpen
    }

    override fun onStart() {
        // The redirect takes over the whole screen, so nothing else starts.
        if (paymentScenarioUseCase.isRedirectRequired()) {
            openRedirect()
            return
        }
        authBannerState().value = authUseCase.authBanner()
        when (authBannerState().value) {
            is AuthBannerState.SignIn -> metricPushEvent.signInBannerShown()
            is AuthBannerState.Upgrade -> metricPushEvent.upgradeBannerShown()
            else -> {}
        }
        // Resets the URL so an earlier link is not opened again.
        urlToOpen().value = ""
        if (textLinksState().value == null) {
            textLinksState().value = TextLinksState()
        } else {
            refreshLiveData(textLinksState())
        }
        if (entryPointsState().value != null) {
            refreshLiveData(entryPointsState())
        }
        val scenario = paymentScenarioUseCase.paymentItem()
        screenState().value = scenario.profile()
        when (scenario) {
            is PaymentItem.RangeItem -> {
                amountHint().value = scenario.amountHint()
                applyAmount(scenario.sum().total())
                // The minimum defaults to one, and a missing maximum means there is no upper
                // limit.
                minAmount = scenario.minAmount() ?: BigDecimal.ONE
                maxAmount = scenario.maxAmount()
                autoPaymentEnabled().value = scenario.isAutoPaymentEnabled()
                if (!refillMetricSent) {
                    metricPushEvent.refillShown(scenario.serviceName())
                    refillMetricSent = true
                }
            }
            is PaymentItem.FixedItem -> applyAmount(scenario.sum().total())
            is PaymentItem.SubscriptionItem -> applyAmount(scenario.sum().total())
            else -> {}
        }
        // Set after applyAmount and before the tools load, because the tool refresh reads the
        // payment item.
        paymentItem().value = scenario
        updateAutoPaymentOption()
        loadPelneNia()
        loadPromoOffer()
    }

    override fun onAutoPaymentSwitched(isOn: Boolean) {
        // The switch is tracked only when the state actually changes, while the option is always
        // updated.
        if (isOn != shareDataRepository.session()
                .autoPaymentOptions()?.isEnabled()
        ) {
            analyticsUseCase.trackAutoPaymentSwitch(isOn)
        }
        shareDataRepository.session().autoPaymentOptions()?.setEnabled(isOn)
        if (isOn) {
            metricPushEvent.autoPaymentEnabled()
        }
    }

    override fun toolsListLong(): SingleLiveEvent<Boolean> {
        return toolsListLong
    }

    override fun onOfferClosed(offerData: OfferData) {
        metricPushEvent.offerClosed(
            offerData,
            PromoPlacement.PAYMENT,
            shareDataRepository.sharedData.servicesParams?.serviceInfo()?.details()?.serviceId() ?: "",
            shareDataRepository.session().payerInfo()?.accountId() ?: ""
        )
        promoOfferUseCase.close(PromoPlacement.PAYMENT)
    }

    override fun newCardSelected(): SingleLiveEvent<Boolean> {
        return newCardSelected
    }

    override fun onOfferClick(offerData: OfferData) {
        metricPushEvent.offerClicked(
            offerData,
            PromoPlacement.PAYMENT,
            shareDataRepository.sharedData.servicesParams?.serviceInfo()?.details()?.serviceId() ?: "",
            shareDataRepository.session().payerInfo()?.accountId() ?: ""
        )
        val link = offerData.action().link()
        if (link != null) {
            // Internal links leave through a result message (code 7) and are not opened as URLs.
            if (promoOfferUseCase.isInternalLink(link)) {
                resultMessage().value = resultMessageUseCase.create(ResultParams(7, url = link))
                return
            }
            urlToOpen().value = link
            return
        }
        val deepLink = offerData.action().deepLink()
        if (deepLink != null) {
            val session = shareDataRepository.session()
            // A plain link takes priority over a deep link.
            session.setDeepLink(session.deepLinkFactory().create(deepLink, PromoPlacement.PAYMENT))
            PaySdk.getInstance().navigationController.openDeepLink()
        }
    }

    override fun payError(): SingleLiveEvent<PayError> {
        return payError
    }

    override fun amountFocused(): SingleLiveEvent<Boolean> {
        return amountFocused
    }

    override fun payErrorState(): SingleLiveEvent<PayError> {
        return payErrorState
    }

    override fun saveVisible(): SingleLiveEvent<Boolean> {
        return saveVisible
    }

    override fun onFiscalDeliveryClick() {
        analyticsUseCase.trackFiscalDeliveryClick()
        PaySdk.getInstance().navigationController.openFiscalDelivery()
    }

    override fun verificationVisible(): SingleLiveEvent<Boolean> {
        return verificationVisible
    }

    override fun onAmountSuggested() {
        amountSuggested = true
    }

    override fun fiscalData(): SingleLiveEvent<FiscalData> {
        return fiscalData
    }

    override fun onAutoPaymentClick() {
        analyticsUseCase.trackAutoPaymentClick()
        metricPushEvent.autoPaymentClicked()
        PaySdk.getInstance().navigationController.openAutoPayment()
    }

    override fun paymentItem(): SingleLiveEvent<PaymentItem> {
        return paymentItem
    }

    override fun toolsLoading(): SingleLiveEvent<Boolean> {
        return toolsLoading
    }

    override fun openBnplLink() {
        textLinksState().value = textLinksState().value?.copy(isBnplAvailable = true)
    }

    override fun loadingVisible(): SingleLiveEvent<Boolean> {
        return loadingVisible
    }

    override fun openActionLink() {
        textLinksState().value = textLinksState().value?.copy(actionText = true)
    }

    override fun onBnplChecked(isChecked: Boolean) {
        bnplUseCase.setBnplSelected(isChecked)
        updatePelneNia()
    }

    override fun onCashbackInfoShown() {
        if (!cashbackInfoSent) {
            analyticsUseCase.trackCashbackInfo()
            metricPushEvent.cashbackInfoShown()
            cashbackInfoSent = true
        }
    }

    private companion object
}
