/*
 * Drives the payment amount screen: onStart builds the amount limits from the service parameters
 * in the shared repository, seeds the amount, loads payment tools and offers, and publishes
 * everything through single-event LiveData tracks. Payment tools come either from the
 * ToolsController's cache or from a stream run on the io scheduler and observed on the main
 * thread. Each load ends in refreshCardInfo, which recomputes amount validity against the stored
 * limits. The amount, payAmount, params and browser flow are written into ShareDataRepository,
 * which other screens read. Boolean flags keep analytics and metric events from firing more than
 * once per cycle, and onBackPressed clears some of them.
 */
package app.payment.ui

import app.bank.BankSelection
import app.base.ui.DisposingViewModel
import app.checkout.DeepLinkRouter
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView
import app.checkout.PaymentScreenView2
import app.checkout.ResultMessageFactory
import app.checkout.ToolsController
import app.checkout.options.PelneNiaState
import app.offer.OfferData
import app.pay.PayServiceSender
import app.payment.resources.IntIdsSetSeven
import app.payment.ui2.AmountConfig
import app.payment.ui2.AmountMode
import app.payment.ui2.PaymentItem
import app.payment.ui2.PaymentToolState
import app.payment.ui2.PayTextLinksState
import app.payment.utils.dropFractionIfWhole
import app.payment.utils.refreshLiveData
import app.payment.utils.toPromoInfo
import app.payment4.SimplePaymentMethods
import app.rx.subscribeObservable
import app.rx.subscribeSingle
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.screen2.ObvoVikActionMessage
import app.screen2.ObvoVikResult
import app.sharedata.BrowserFlow
import app.sharedata.ShareDataRepository
import app.util.SingleLiveEvent
import io.reactivex.functions.Consumer
import pay.empty.PayError
import app.payerror.PaySdkException
import payment.model.CardType2
import payment.model.ScreenType
import ru.telvolin.paysdk.PaySdk
import java.math.BigDecimal

/**
 * Реализация PaymentViewModel.
 *
 * @param shareDataRepository репозиторий внутреннего хранения данных
 */
@Suppress("TooManyFunctions")
class PaymentViewModelImpl(
    private val pelneNiaUseCase: ToolsController,
    private val serviceParamsUseCase: PayServiceSender,
    private val shareDataRepository: ShareDataRepository,
    private val resultMessageUseCase: ResultMessageFactory,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent,
    private val promoOfferUseCase: DeepLinkRouter
) : DisposingViewModel(), PaymentViewModel {

    // Трек для отображения погрузки списка платежных инструментов.
    override val loading: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()

    // Трек для активации кнопки Продолжить.
    override val nextEnabled: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()

    // Трек для отображения карты или СБП (один из платежных инструментов)
    override val cardInfo: SingleLiveEvent<PaymentToolState> = SingleLiveEvent<PaymentToolState>()

    // Трек для отображения заголовка.
    override val title: SingleLiveEvent<String> = SingleLiveEvent<String>()

    // Трек для отображения индикатора ошибки для поля суммы платежа.
    override val amountValid: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()

    /**
     * Carries a PayError from a failed tool load and is reset to null before each submission.
     */
    override val selectedCard: SingleLiveEvent<PayError> = SingleLiveEvent()
    private val selectedCardBackup: SingleLiveEvent<PayError> = SingleLiveEvent()

    // Трек для отображения суммы платежа.
    private val amount: SingleLiveEvent<BigDecimal> = SingleLiveEvent<BigDecimal>()
    /**
     * Holds the raw text typed in the amount field; onAmountInput compares against it to detect
     * real edits.
     */
    override val amountText: SingleLiveEvent<String> = SingleLiveEvent()

    // Подтвержденная сумма платежа.
    override val confirmedAmount: SingleLiveEvent<BigDecimal> = SingleLiveEvent()

    // Сумма подтверждена
    val amountConfirmed: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private val pendingMessage: SingleLiveEvent<String> = SingleLiveEvent()

    // Ограничения по сумме платежа
    override val paymentInfo: SingleLiveEvent<PaymentItem.RangeItem> = SingleLiveEvent()

    private val pendingState: SingleLiveEvent<BankSelection> = SingleLiveEvent()

    /**
     * Reset to IntIdsSetSeven.initialStep on every card info refresh.
     */
    override val stepIndex: SingleLiveEvent<Int> = SingleLiveEvent()

    /**
     * Filled by showResultMessage and by a successfully handled offer deep link.
     */
    override val resultMessage: SingleLiveEvent<ObvoVikResult> = SingleLiveEvent<ObvoVikResult>()

    // Трек для записи чекбокса согласия с правилами использования.
    override val paymentState: SingleLiveEvent<PayTextLinksState> = SingleLiveEvent()

    // Трек для отображение текста для акции/ограничения/сообщений итд
    override val limitsMessage: SingleLiveEvent<PelneNiaState> = SingleLiveEvent()

    // Трек для отображения ошибки платежного инструмента.
    override val errorMessage: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Stay null until onStart runs; a null bound is not checked by isAmountOutOfLimits.
     */
    private var minAmount: BigDecimal? = null
    private var maxAmount: BigDecimal? = null

    // отслеживание сценария
    private var startLogged: Boolean = false
    /**
     * Set after the max-limit analytics event, so it is sent once per crossing of the maximum.
     */
    private var maxLimitLogged: Boolean = false
    /**
     * Both cleared in onBackPressed so the offer and amount-type metrics can fire again on the
     * next start.
     */
    private var offerSent: Boolean = false
    private var eventSent: Boolean = false
    /**
     * True only when onAmountChanged changed the amount outside an onAmountInput text write;
     * trackAmountEntered depends on it.
     */
    private var amountChanged: Boolean = false

    // отслеживание изменений
    private var updatingText: Boolean = false

    // Сумма выходит за минимальный или максимальный лимит.
    private fun isAmountOutOfLimits(): Boolean {
        // A missing amount counts as zero, so with the default minimum of 1 an unset amount is out
        // of limits; with min 1 and max 1000, 0.5 gives belowMin true.
        val amountValue = amount.value ?: BigDecimal.ZERO
        val belowMin = minAmount?.let { amountValue < it } ?: false
        val aboveMax = maxAmount?.let { amountValue > it } ?: false
        return belowMin || aboveMax
    }

    private fun isAmountAllowed(amount: BigDecimal): Boolean {
        // Before any amount exists, every value is accepted.
        if (this.amount.value == null) return true

        val currentAmount = this.amount.value
        val sharedAmount = shareDataRepository.sharedData.payAmount
        // Otherwise only a different value is accepted, and only while the current amount still
        // equals sharedData.payAmount: current 550, payAmount 550, new 600 gives true; new 550
        // gives false; current 600 with payAmount 550 gives false.
        return currentAmount == sharedAmount && amount != sharedAmount
    }

    private fun exitWithResult() {
        showResultMessage()
    }

    /**
     * Fetches service parameters on the io scheduler, then on the main thread stores them in
     * sharedData.params and refreshes the card info.
     */
    private fun loadServiceParams() {
        (
            (
                serviceParamsUseCase.sendServiceParams()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())).subscribeSingle(
                { serviceParams ->
                    shareDataRepository.sharedData.params = serviceParams
                    refreshCardInfo()
                },
                Consumer<PaySdkException> { }
            )
        ).addToDisposables()
    }

    /**
     * startLogged is never reset, so showSecondaryAction fires once per view model instance.
     */
    private fun logStartOnce() {
        if (!startLogged) {
            analyticsUseCase.showSecondaryAction()
            startLogged = true
        }
    }

    private fun refreshCardInfo() {
        val pelneNia = pelneNiaUseCase
        val selectedTool = pelneNia.selectedTool()
        if (selectedTool != null) {
            val toolState = selectedTool.let { tool ->
                PaymentToolState(pelneNia.isInProgress(), tool)
            }
            // Published only when a tool is selected; otherwise cardInfo keeps its previous value.
            cardInfo.value = toolState
        }

        shareDataRepository.cache.refresh()
        title.value = "MIR ··${null}"
        // Validity is recomputed here so it follows the newly selected tool.
        updateAmountValidity()
        resetPromoState()
    }

    private fun submitPayment() {
        // Clears any earlier tool error before submitting.
        selectedCard.value = null
        val tool = pelneNiaUseCase.selectedTool()
        val amountValue = amount.value

        if (tool != null) {
            // The amount is written to shared data only when a tool is selected, and only SBP
            // tools also open the SBP flow through the PaySdk singleton.
            shareDataRepository.sharedData.amount = amountValue

            if (tool.cardType == CardType2.SBP) {
                PaySdk.getInstance().getNavigationController().openSbp()
            }
        }
    }

    private fun resetPromoState() {
        stepIndex.value = IntIdsSetSeven.initialStep
    }

    private fun updateAmountValidity() {
        // No selected tool gives a null cardType, which is not NEW_CARD, so it counts as valid;
        // only a NEW_CARD tool without a card fails.
        val isValid = pelneNiaUseCase.selectedTool()?.cardType != CardType2.NEW_CARD ||
            pelneNiaUseCase.selectedTool()?.card != null

        // Valid requires both a usable tool and an amount inside the stored limits.
        amountValid.value = isValid && !isAmountOutOfLimits()
    }

    /**
     * Обновление списка платежных инструментов.
     */
    fun loadPelneNiaList() {
        // Предотвращаем повторную загрузку методов оплаты.
        if (pelneNiaUseCase.paymentInfo?.paymentMethods != null) {
            // Methods are already held by the controller, so the screen is refreshed without a new
            // request.
            refreshCardInfo()
            return
        }

        // Loading turns true on subscription and false in doFinally; the error path also sets it
        // false before publishing the error.
        val toolsFlow = pelneNiaUseCase.getToolsStream()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        (
            (
                toolsFlow.doOnSubscribe { loading.value = true }
                    .doFinally { hideProgress() }).subscribeObservable(
                Consumer { methods ->
                    reloadAfterUpdate(methods)
                },
                Consumer<PaySdkException> { error ->
                    loading.value = false
                    // selectedCard shows the error's toast; errorMessage would be opened as a link.
                    selectedCard.value = error.payError
                }
            )
        ).addToDisposables()
    }

    private fun hideProgress() {
        loading.value = false
    }

    /**
     * The emitted methods are not read; refreshCardInfo runs now and again once loadServiceParams
     * delivers.
     */
    private fun reloadAfterUpdate(
        nextAction: SimplePaymentMethods
    ) {
        loadServiceParams()
        refreshCardInfo()
    }

    /**
     * Exposes the mutable amount event itself, so callers outside can observe and set it.
     */
    fun getAmountPublic(): SingleLiveEvent<BigDecimal> {
        return amount
    }

    override fun onAmountChanged(amount: BigDecimal) {
        // BigDecimal equality compares scale too, so 1.0 and 1.00 count as different and both pass
        // this check.
        if (this.amount.value == amount) return

        // LiveData setValue notifies observers synchronously, so an amount change caused by the
        // amountText write in onAmountInput arrives while updatingText is true and is not counted
        // as a user change.
        if (!updatingText) {
            amountChanged = true
        }
        this@PaymentViewModelImpl.amount.value = amount
        updateAmountValidity()
    }

    /**
     * Analytics and the selected tool's complex-type metric are sent before submission.
     */
    override fun confirmPayment() {
        analyticsUseCase.showPaymentResult()
        pelneNiaUseCase.selectedTool()?.let { metricPushEvent.trackComplexSelected(it.complexType) }
        submitPayment()
    }

    override fun onBackPressed(): Boolean {
        // When the service is not preset, the screen shows the result message, consumes the back
        // press by returning true and resets flags; otherwise false leaves back handling to the
        // caller.
        return if (!shareDataRepository.sharedData.isPresettedServise) {
            exitWithResult()
            eventSent = false
            offerSent = false
            true
        } else {
            false
        }
    }

    override fun onLimitsChanged(
        isMaxLimit: Boolean,
        isExceeded: Boolean
    ) {
        // First call with isMaxLimit true logs and sets the flag; later calls skip logging, and
        // any non-logging call with isExceeded false clears the flag so the next crossing logs
        // again.
        if (!maxLimitLogged && isMaxLimit) {
            analyticsUseCase.hidePrivacy()
            maxLimitLogged = true
        } else if (!isExceeded) {
            maxLimitLogged = false
        }
    }

    override fun showResultMessage() {
        resultMessage.value = resultMessageUseCase.buildResultMessage()
        analyticsUseCase.showBanks()
        metricPushEvent.trackAuthStart()
    }

    override fun trackAmountEntered() {
        // Sends only when the last amount change came through onAmountChanged after the latest
        // onAmountInput.
        if (amountChanged) {
            analyticsUseCase.showNoNetwork()
            metricPushEvent.trackLimitReached()
        }
    }

    override fun trackOfferShown(offerData: OfferData) {
        if (!offerSent) {
            metricPushEvent.trackOfferShown(
                offerData = offerData,
                screen = ScreenType.LEWIS,
                phone = shareDataRepository.sharedData.simpleRefillInit?.payerData?.profile?.phone.orEmpty(),
                serviceName = shareDataRepository.sharedData.servicesParams?.name.orEmpty()
            )
            // Stays true until onBackPressed clears it.
            offerSent = true
        }
    }

    override fun onStart() {
        logStartOnce()
        // Clears any shown tool error on each start.
        errorMessage.value = ""

        // The first start creates the agreement state; later starts re-emit the existing one.
        if (paymentState.value == null) {
            paymentState.value = PayTextLinksState()
        } else {
            paymentState.refreshLiveData()
        }

        shareDataRepository.cache.refresh()

        shareDataRepository.cache.refresh()

        // The minimum falls back to 1, while the maximum may stay null and so goes unchecked.
        val paymentInfo = PaymentItem.RangeItem(
            minLimits = shareDataRepository.sharedData.servicesParams?.amountLimit?.min ?: BigDecimal.ONE,
            maxLimits = shareDataRepository.sharedData.servicesParams?.amountLimit?.max,
            amountType = AmountMode.DEFAULT,
            amountConfig = buildPaymentParams(),
            title = "MIR ··${null} по номеру ${null}"
        )

        // Seeds the amount with the recommended value from buildPaymentParams, 550 when the
        // service gives no recommendation.
        enterAmount(
            paymentInfo
                .amountConfig
                .amountWithCashBack
        )

        // Limits must be stored before loadPelneNiaList, because a cached tool list refreshes
        // synchronously and checks the amount against them.
        minAmount = paymentInfo.minLimits ?: BigDecimal.ONE
        maxAmount = paymentInfo.maxLimits

        loadPelneNiaList()
        this.paymentInfo.value = paymentInfo

        // The amount-type metric is sent once until onBackPressed clears eventSent.
        if (!eventSent) {
            metricPushEvent.trackType(paymentInfo.amountType)
            eventSent = true
        }

        // Offers load on every start, independent of the tool load.
        loadOffers()
    }

    override fun onAmountInput(amount: String) {
        if (amount != this.amountText.value) {
            // Analytics fire only when the text differs from the previous value.
            analyticsUseCase.showEmptyState()
            metricPushEvent.trackOutOfDebt(false)
        }

        // The flag is raised around the write so that amount changes triggered by observers are
        // not marked as user changes.
        updatingText = true
        this.amountText.value = amount
        updatingText = false

        // Typing resets the flag, so only a later onAmountChanged re-enables trackAmountEntered.
        amountChanged = false
    }

    override fun onOfferChosen(offerData: OfferData) {
        metricPushEvent.trackOfferWarning(
            offerData = offerData,
            screen = ScreenType.LEWIS,
            phone = shareDataRepository.sharedData.simpleRefillInit?.payerData?.profile?.phone.orEmpty(),
            serviceName = shareDataRepository.sharedData.servicesParams?.name.orEmpty()
        )

        // The metric is sent before the promo screen opens.
        promoOfferUseCase.openScreen(ScreenType.LEWIS)
    }

    override fun onOfferApplied(offerData: OfferData) {
        metricPushEvent.trackOfferDetails(
            offerData = offerData,
            screen = ScreenType.LEWIS,
            phone = shareDataRepository.sharedData.simpleRefillInit?.payerData?.profile?.phone.orEmpty(),
            serviceName = shareDataRepository.sharedData.servicesParams?.name.orEmpty()
        )

        // A deep link takes priority; the web link is used only when there is no deep link, and
        // nothing happens when both are null.
        val text = offerData.template.deeplink

        if (text != null) {

            val completed = promoOfferUseCase.handleDeepLink(text)
            // A handled deep link yields a result message built from action code 7 with the link
            // as content; an unhandled one is published to errorMessage.
            if (completed) {
                val message = ObvoVikActionMessage(
                    7,
                    contentExt = text
                )

                resultMessage.value = resultMessageUseCase.buildResultMessage(message)
            } else {
                errorMessage.value = text
            }
        } else {
            val url = offerData.template.link
            if (url != null) {
                with(shareDataRepository) {
                    // The browser flow is stored in the repository before navigation so the next
                    // screen can read it.
                    browserFlow = BrowserFlow(url, ScreenType.LEWIS)
                }

                PaySdk.getInstance().getNavigationController().navigate()
            }
        }
    }

    override fun clearErrors() {
        // Marks the agreement as visited; if no state exists yet it stays null.
        paymentState.value = paymentState.value?.copy(isAgreementVisited = true)
    }

    private fun buildPaymentParams(): AmountConfig {
        val minLimit = shareDataRepository.sharedData.servicesParams?.amountLimit?.min ?: BigDecimal(1)
        val maxLimit = shareDataRepository.sharedData.servicesParams?.amountLimit?.max ?: BigDecimal(1_000_000)

        shareDataRepository.cache.refresh()

        val recommendation = shareDataRepository.sharedData.servicesParams?.recommendation?.amount
        // With no recommendation the default of 550 is used, and the same value becomes both the
        // current and the cash-back amount.
        val recommended = (recommendation ?: BigDecimal(550)).dropFractionIfWhole()

        return AmountConfig(currentAmount = recommended, amountWithCashBack = recommended)
    }

    /**
     * First call with 550: the amount is unset, so it is accepted and marked unconfirmed, then
     * confirmed; confirmedAmount and payAmount become 550. A repeat call with 550 is refused by
     * isAmountAllowed, and since it is already confirmed nothing is re-confirmed.
     */
    fun enterAmount(amount: BigDecimal) {
        if (isAmountAllowed(amount)) {
            this.amount.value = amount
            amountConfirmed.value = false
        }

        if (this.amount.value != null && amountConfirmed.value != true) {
            amountConfirmed.value = true
            confirmedAmount.value = this.amount.value
            shareDataRepository.sharedData.payAmount = this.amount.value
        }

        // The shared amount is written on every call, even when the new value was refused.
        shareDataRepository.sharedData.amount = this.amount.value
    }

    /**
     * Promo data loads on the io scheduler; success is turned into a PelneNiaState using whether
     * the screen is open, and failure sets Unavailable.
     */
    private fun loadOffers() {
        (
            (
                promoOfferUseCase.loadScreenData(ScreenType.LEWIS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())).subscribeSingle(
                { data ->
                    limitsMessage.value = (
                        data.toPromoInfo(
                            promoOfferUseCase.isScreenOpen(ScreenType.LEWIS),
                        )
                    )
                },
                Consumer<PaySdkException> {
                    limitsMessage.value = PelneNiaState.Unavailable
                }
            )
        ).addToDisposables()
    }

    private companion object
}
