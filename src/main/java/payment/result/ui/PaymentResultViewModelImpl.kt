/*
 * Drives the payment result screen. onStart asks the screen provider for the current Screen and
 * branches on its type. Error screens get nothing. Payment screens get auto-payment analytics.
 * Success screens also publish auto-payment info and start background loads of promo offer,
 * payment details and subscription state. Those loads subscribe on the io scheduler, deliver on
 * the main thread and are added to the view model's disposables. Close, offer and button handlers
 * read the last published screen, so they need onStart to have run first. Three flags keep
 * analytics and auto-payment publication to once per screen until a button click re-arms them.
 */
package payment.result.ui

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.base.ui.DisposingViewModel
import app.bnpl.payment.BnplResultInfo
import app.checkout.DeepLinkRouter
import app.checkout.MetricsPushEvent
import app.checkout.PaySessionInfo
import app.checkout.PaymentScreenView
import app.checkout.PaymentScreenView2
import app.checkout.ResultMessageFactory
import app.checkout.ShareDataStore
import app.checkout.options.PelneNiaState
import app.checkout.options.RegisterStatus
import app.offer.OfferData
import app.payment.utils.refreshLiveData
import app.payment.utils.toPromoInfo
import app.rx.subscribeSingle
import app.screen2.ObvoVikActionMessage
import app.screen2.ObvoVikResult
import app.util.SingleLiveEvent
import payment.model2.ScenarioType
import payment.model.OperationStatus
import payment.model.ScreenType
import payment6.ToggleSource
import payment6.PaymentResultSource
import payment6.ScreenProvider
import pay.empty.PayError
import app.sharedata.BrowserFlow
import app.sharedata.ShareDataRepository
import ru.telvolin.paysdk.PaySdk
import app.payment.result2.AutoPayInfo
import app.payment.result2.ButtonType
import app.payment.result2.ErrorScreen
import app.payment.result2.InfoItem
import app.payment.result2.ResultScreenActionType
import app.payment.result2.NavigationEvent
import app.payment.result2.PaymentScreen
import app.payment.result2.ResultScreen
import app.payment.result2.Screen
import app.payment.result2.SuccessScreen
class PaymentResultViewModelImpl(
    private val resultPaymentUseCase: ScreenProvider,
    private val resultMessageUseCase: ResultMessageFactory,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent,
    private val promoOfferUseCase: DeepLinkRouter,
    private val sessionScenarioUseCase: PaySessionInfo,
    private val topUpRefillOptionsUseCase: ToggleSource,
    private val shareDataRepository: ShareDataRepository,
    private val bnplResultUseCase: ShareDataStore,
    private val subscriptionDataUseCase: PaymentResultSource,
    private val scenarioUseCase: PaymentScreenView
) : DisposingViewModel(), PaymentResultViewModel {

    /**
     * One-shot event holders; the public getters further down return these same instances, so the
     * view observes exactly what the handlers write.
     */
    private val screenStateData = SingleLiveEvent<Screen>()
    private val resultMessageData = SingleLiveEvent<ObvoVikResult>()
    private val navigationEventData = SingleLiveEvent<NavigationEvent>()
    private val newPaymentData = SingleLiveEvent<Boolean>()
    private val repeatData = SingleLiveEvent<Boolean>()
    private val showSuccessData = SingleLiveEvent<Boolean>()
    private val offerListData = SingleLiveEvent<List<InfoItem>>()
    private val autoPaymentLiveData = SingleLiveEvent<AutoPayInfo>()
    private val paymentResultData = SingleLiveEvent<PelneNiaState>()
    private val paymentDetailsData = SingleLiveEvent<BnplResultInfo>()
    private val infoMessageData = SingleLiveEvent<String>()
    private val subscriptionStateData = SingleLiveEvent<ResultScreen>()

    /**
     * Cleared once onStart publishes auto-payment info; every button click sets it back to true,
     * so the next onStart publishes again.
     */
    private var autoPaymentPending = true
    /**
     * Keeps showPrivacy analytics to once per screen until NEW_PAY or REPEAT clears it.
     */
    private var screenTracked = false
    /**
     * Keeps the offer-shown metric to once per screen until NEW_PAY or REPEAT clears it.
     */
    private var offerSent = false

    /**
     * An empty error code wins even over a fatal flag and reports trackOtpResent. A non-empty
     * fatal code reports a cancel, and a non-empty non-fatal one reports nothing.
     */
    private fun showError(error: PayError) {
        when {
            error.errorCode.isEmpty() -> metricPushEvent.trackOtpResent()
            error.errorIsFatal -> metricPushEvent.trackCheckoutCancel()
        }
    }

    private fun trackScreenOpened() {
        if (!screenTracked) {
            analyticsUseCase.showPrivacy()
            screenTracked = true
        }
    }

    private fun resetFlags() {
        screenTracked = false
        offerSent = false
    }

    /**
     * Details already present are re-emitted through refreshLiveData instead of being fetched
     * again. On failure null is stored, so the next call fetches once more.
     */
    private fun loadPaymentResult() {
        if (paymentDetailsData.value != null) {
            paymentDetailsData.refreshLiveData()
        } else {
            val single = bnplResultUseCase.getBnplInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            single.subscribeSingle(
                onSuccess = { paymentDetailsData.value = it },
                onError = { paymentDetailsData.value = null }
            ).addToDisposables()
        }
    }

    /**
     * There is no cache, so this fetches on every call. Success maps the screen data to a promo
     * state using isScreenOpen for the result screen. Any failure publishes Unavailable, so
     * observers still receive a state.
     */
    private fun loadPromoOffer() {
        val single = promoOfferUseCase.loadScreenData(ScreenType.RESULT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribeSingle(
            onSuccess = {
                val promoInfo = it.toPromoInfo(promoOfferUseCase.isScreenOpen(ScreenType.RESULT))
                paymentResultData.value = promoInfo
            },
            onError = { paymentResultData.value = PelneNiaState.Unavailable }
        ).addToDisposables()
    }

    private fun loadSubscriptionState() {
        // Only the three subscription scenarios load anything, and every other scenario publishes
        // nothing. For those three, a failed load still publishes getFallbackResult, so the view
        // gets a value either way.
        when (scenarioUseCase.topUpType) {
            ScenarioType.SUBSCRIPTION_CREATE,
            ScenarioType.SUBSCRIPTION_CREATE_DELAYED,
            ScenarioType.SUBSCRIPTION_RECOVERY -> {
                val single = subscriptionDataUseCase.loadResult()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                single.subscribeSingle(
                    onSuccess = { subscriptionStateData.value = it },
                    onError = { subscriptionStateData.value = subscriptionDataUseCase.getFallbackResult() }
                ).addToDisposables()
            }
            else -> {}
        }
    }

    /**
     * A null info or any other status sends no analytics; a matched status implies non-null info.
     */
    private fun handleAutoPayment(autoPaymentData: AutoPayInfo?) {
        when (autoPaymentData?.autoPaymentStatusType) {
            RegisterStatus.REGISTER_SUCCESS -> {
                metricPushEvent.trackTopUpStart()
                analyticsUseCase.showAfterPayLoader(autoPaymentData.resultFromAutoPayment)
            }
            RegisterStatus.REGISTER_ERROR -> {
                analyticsUseCase.showAfterPayError(autoPaymentData.resultFromAutoPayment)
            }
            else -> {}
        }
    }

    /**
     * Ends the SDK flow directly through the navigation controller, without publishing a
     * navigation event or any analytics.
     */
    override fun onFinishPayment() {
        PaySdk.getInstance().getNavigationController().finishFlow()
    }

    override fun onCloseRequested() {
        // Analytics split by screen type: hideToolbar for a success screen, showPaymentForm for
        // anything else, including when no screen has been set yet.
        analyticsUseCase.hideContent()
        if (screenStateData.value is SuccessScreen) {
            analyticsUseCase.hideToolbar()
        } else {
            analyticsUseCase.showPaymentForm()
        }
        // A successful payment with an active session and available refill options shows the success flow instead of closing
        if (screenStateData.value !is SuccessScreen || !sessionScenarioUseCase.isSessionActive() || !topUpRefillOptionsUseCase.isV3UxEnabled()) {
            // The close carries the default result message. Take a success screen with an inactive
            // session: it lands here, closes and records trackBack. A success screen with an
            // active session and isV3UxEnabled true goes to the else branch instead.
            navigationEventData.value = NavigationEvent(
                ResultScreenActionType.CLOSE,
                resultMessageUseCase.buildResultMessage()
            )
            screenStateData.value?.let { screen ->
                when (screen) {
                    is ErrorScreen -> screen.error?.let { showError(it) }
                    is PaymentScreen -> screen.error?.let { showError(it) }
                    is SuccessScreen -> metricPushEvent.trackBack()
                    else -> {}
                }
            }
        } else {
            // No close event is sent in this branch; only showSuccessFlag is raised for the view.
            showSuccessData.value = true
        }
    }

    override val navigationEvent: SingleLiveEvent<NavigationEvent> get() = navigationEventData

    override val autoPaymentData: SingleLiveEvent<AutoPayInfo> get() = autoPaymentLiveData

    /**
     * Only the first call per screen reports. A missing phone or service name is sent as an empty
     * string rather than skipping the metric.
     */
    override fun onOfferShown(offerData: OfferData) {
        if (!offerSent) {
            val screenType = ScreenType.RESULT
            val phone = shareDataRepository.sharedData.simpleRefillInit?.payerData?.profile?.phone ?: ""
            val service = shareDataRepository.sharedData.servicesParams?.name
            metricPushEvent.trackOfferShown(offerData, screenType, phone, service ?: "")
            offerSent = true
        }
    }

    /**
     * errorDetails is backed by offerListData, which only the COPY_ERROR button fills.
     */
    override val paymentDetails: SingleLiveEvent<BnplResultInfo> get() = paymentDetailsData
    override val paymentResult: SingleLiveEvent<PelneNiaState> get() = paymentResultData
    override val errorDetails: SingleLiveEvent<List<InfoItem>> get() = offerListData
    override val infoMessage: SingleLiveEvent<String> get() = infoMessageData
    override val resultMessage: SingleLiveEvent<ObvoVikResult> get() = resultMessageData
    override val newPaymentFlag: SingleLiveEvent<Boolean> get() = newPaymentData
    override val repeatFlag: SingleLiveEvent<Boolean> get() = repeatData
    override val showSuccessFlag: SingleLiveEvent<Boolean> get() = showSuccessData

    /**
     * The screen is re-read from the provider on every start and replaces the previous value. The
     * result message at the end is rebuilt whatever the screen type.
     */
    override fun onStart() {
        screenStateData.value = resultPaymentUseCase.provideScreen()
        screenStateData.value?.let { currentScreen ->
            when (currentScreen) {
                is ErrorScreen -> Unit
                is PaymentScreen -> {
                    // A payment screen gets auto-payment analytics and hideDeclineMessage but
                    // triggers no loads.
                    handleAutoPayment(currentScreen.autoPaymentData)
                    analyticsUseCase.hideDeclineMessage()
                }
                is SuccessScreen -> {
                    metricPushEvent.trackTopUpLewisFlag(currentScreen.payWithTopUpLewis)
                    handleAutoPayment(currentScreen.autoPaymentData)
                    // EXECUTED and IN_PROGRESS both count as an opened result for terms and
                    // privacy analytics; any other status skips both.
                    if (currentScreen.paymentStatusType == OperationStatus.EXECUTED ||
                        currentScreen.paymentStatusType == OperationStatus.IN_PROGRESS) {
                        analyticsUseCase.showTerms()
                        trackScreenOpened()
                    }
                    // Auto payment info is published once until a button click re-arms it
                    currentScreen.autoPaymentData?.let { autoPayInfo ->
                        if (autoPaymentPending) {
                            autoPaymentLiveData.value = autoPayInfo
                            autoPaymentPending = false
                        }
                    }
                    // Promo offer and subscription state load for every success screen. Payment
                    // details load only when the status is EXECUTED, so an IN_PROGRESS screen gets
                    // terms analytics, promo and subscription but no details.
                    loadPromoOffer()
                    if (currentScreen.paymentStatusType == OperationStatus.EXECUTED) {
                        loadPaymentResult()
                    }
                    loadSubscriptionState()
                }
                else -> {}
            }
        }
        resultMessageData.value = resultMessageUseCase.buildResultMessage()
    }

    override val screenState: SingleLiveEvent<Screen> get() = screenStateData

    /**
     * Unlike onOfferShown, this reports the warning metric on every click, then asks
     * promoOfferUseCase to open the result screen.
     */
    override fun onOfferPayClicked(offerData: OfferData) {
        val screenType = ScreenType.RESULT
        val phone = shareDataRepository.sharedData.simpleRefillInit?.payerData?.profile?.phone ?: ""
        val service = shareDataRepository.sharedData.servicesParams?.name
        metricPushEvent.trackOfferWarning(offerData, screenType, phone, service ?: "")
        promoOfferUseCase.openScreen(screenType)
    }

    override val subscriptionState: SingleLiveEvent<ResultScreen> get() = subscriptionStateData

    override fun onOfferActionClicked(offerData: OfferData) {
        val screenType = ScreenType.RESULT
        val phone = shareDataRepository.sharedData.simpleRefillInit?.payerData?.profile?.phone ?: ""
        val service = shareDataRepository.sharedData.servicesParams?.name
        metricPushEvent.trackOfferDetails(offerData, screenType, phone, service ?: "")
        // A deeplink is either handled by closing with it or shown as info; otherwise the browser url is opened
        offerData.template.deeplink?.let { deeplink ->
            if (promoOfferUseCase.handleDeepLink(deeplink)) {
                // The handled deeplink travels inside the close message, so the close event and
                // the deeplink reach the view together.
                val success = ObvoVikActionMessage(action = 7, deeplink = deeplink)
                val resultMessage = resultMessageUseCase.buildResultMessage(success)
                navigationEventData.value = NavigationEvent(ResultScreenActionType.CLOSE, resultMessage)
            } else {
                infoMessageData.value = deeplink
            }
        } ?: offerData.template.link?.let { browserUrl ->
            val payment = shareDataRepository
            // The url and screen type are stored in the shared repository before navigate(), which
            // is called with no arguments.
            payment.browserFlow = BrowserFlow(browserUrl, screenType)
            PaySdk.getInstance().getNavigationController().navigate()
        }
    }

    override fun onButtonClick(buttonType: ButtonType) {
        // Every button records its type and re-arms auto-payment publication for the next onStart
        // before the type-specific handling below.
        analyticsUseCase.setButtonType(buttonType)
        autoPaymentPending = true
        when (buttonType) {
            ButtonType.AUTO_PAY_CONNECT -> {
                val currentState = screenStateData.value
                // On a success screen the terms analytics gets the inverse of
                // resultFromAutoPayment; for example, true sends showAfterPayTerms(false). A null
                // info or result sends nothing, and the metric and auto-payment navigation still
                // run for any screen type.
                if (currentState is SuccessScreen) {
                    if (currentState.autoPaymentData?.resultFromAutoPayment == true) {
                        analyticsUseCase.showAfterPayTerms(false)
                    } else if (currentState.autoPaymentData?.resultFromAutoPayment == false) {
                        analyticsUseCase.showAfterPayTerms(true)
                    }
                }
                metricPushEvent.trackBackPressed()
                PaySdk.getInstance().getNavigationController().openAutoPayment()
            }
            ButtonType.AUTO_PAY_OPEN_ACTION -> {
                val currentState = screenStateData.value
                // The same inversion applies to showAfterPayButton. The screen then closes with an
                // action-1 message, whether or not the screen was a success screen.
                if (currentState is SuccessScreen) {
                    if (currentState.autoPaymentData?.resultFromAutoPayment == true) {
                        analyticsUseCase.showAfterPayButton(false)
                    } else if (currentState.autoPaymentData?.resultFromAutoPayment == false) {
                        analyticsUseCase.showAfterPayButton(true)
                    }
                }
                val success = ObvoVikActionMessage(action = 1)
                val resultMessage = resultMessageUseCase.buildResultMessage(success)
                navigationEventData.value = NavigationEvent(ResultScreenActionType.CLOSE, resultMessage)
            }
            ButtonType.NEW_PAY -> {
                // Clearing the guards lets the next screen report privacy and offer-shown
                // analytics again before the view is signalled.
                resetFlags()
                newPaymentData.value = true
            }
            ButtonType.REPEAT -> {
                resetFlags()
                repeatData.value = true
            }
            ButtonType.CALL_SUPPORT -> {
                // Closes with an action-2 message and records no analytics beyond the button type.
                val success = ObvoVikActionMessage(action = 2)
                val resultMessage = resultMessageUseCase.buildResultMessage(success)
                navigationEventData.value = NavigationEvent(ResultScreenActionType.CLOSE, resultMessage)
            }
            ButtonType.COPY_ERROR -> {
                val currentState = screenStateData.value
                // Only a payment screen supplies errorVHData; on any other screen this button
                // publishes nothing.
                if (currentState is PaymentScreen) {
                    offerListData.value = currentState.errorVHData
                }
            }
            else -> {}
        }
    }
}
