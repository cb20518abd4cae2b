package payment.ui

import app.payment.utils.getErrorMessage
import app.payment.utils.logError
import app.checkout.options.RegisterStatus
import app.payment.PaymentFlowService
import app.payment.SessionDataSource
import app.payment.input.PaymentInput
import app.binding.CardBinding
import app.base.ui.DisposingViewModel
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.subscribeSingle
import app.screen2.ObvoVikActionMessage
import app.screen2.CardRegisterMessage
import app.screen2.ObvoVikResult
import app.util.SecondsCountDownTimer
import app.util.SingleLiveEvent
import app.checkout.ResultMessageFactory
import app.checkout.PaymentScreenView
import app.checkout.PaymentScreenView2
import app.checkout.MetricsPushEvent
import app.checkout.PaySbpView
import app.checkout.RefillChecker
import app.checkout.ShareDataStore
import app.threeds.ThreeDsChallengeParams
import app.sharedata.ShareDataRepository
import payment.auth.AuthorizationStep
import payment.auth.Card3dsStep
import payment.auth.ExternalAuthStep
import payment.auth.ThreeDsMethodStep
import payment.model.OperationStatus
import payment.model.PaymentOperation
import payment.model.CardType2
import pay.empty.PayError
import app.payerror.PaySdkException
import payment.model2.ScenarioType
import ru.telvolin.paysdk.PaySdk

/**
 * Вью модель для экрана подтверждения.
 *
 * @property resultMessageUseCase - билдер сообщений о статусе оплаты
 * @property metricPushEvent - алиткси
 * */
class PaymentViewModel(
        private val paymentConfirmUseCase: PaymentFlowService,
        private val analyticsUseCase: PaymentScreenView2,
        private val successResultScreenVisible: RefillChecker,
        private val resultMessageUseCase: ResultMessageFactory,
        private val autoPaymentRegisterUseCase: PaySbpView,
        private val metricPushEvent: MetricsPushEvent,
        private val cardRegisterConfirmUseCase: SessionDataSource,
        private val paymentScenarioUseCase: PaymentScreenView,
        private val shareDataRepository: ShareDataRepository,
        private val bnplUseCase: ShareDataStore,
) : DisposingViewModel(), ThreeDSViewModel {

    private var countDownTimer: SecondsCountDownTimer? = null // Таймер для отображения дополнительной информации

    //Observables
    /*Модели и состояния, на которые подписывается View*/
    //Поток результатов оплаты
    override val resultEvent = SingleLiveEvent<ObvoVikResult>()
    //Поток ошибок для отображения в диалоге
    override val dialogMessage = SingleLiveEvent<PayError>()
    //Необходимость отображения загрузки
    override val loadingVisibility = SingleLiveEvent<Boolean>()
    //Поток информации о текущем шаге web confirm
    override val confirmationInfo = SingleLiveEvent<AuthorizationStep>()
    //Поток параметров для 3ds2
    override val confirmationParams = SingleLiveEvent<ThreeDsChallengeParams>()
    //Поток для отображения состояния загрузки взаимодействия с UseCases
    override val isLoading = SingleLiveEvent<Boolean>()
    //Controllers
    /*Сигналы для контроллеров*/
    //Сигнал для перезагрузки Webview
    override val clearWebViewSignal = SingleLiveEvent<Boolean>()
    //Сигнал на старт таймера изменения дополнительной информации
    override val descriptionStatus = SingleLiveEvent<Boolean>()
    private val event = SingleLiveEvent<Any>()
    private val booleanEvent = SingleLiveEvent<Boolean>()

    /**
     * Проверяет, находится ли оплата в процессе выполнения
     *
     * @param result результат операции
     * @return true, если оплата в процессе выполнения
     */
    private fun isPaymentInProgress(result: PaymentOperation): Boolean {
        // A pending status leads to the pending screen only when bnplUseCase reports
        // authorization; otherwise an in-progress result is treated as success by handleResult.
        return result.status == OperationStatus.IN_PROGRESS && bnplUseCase.isAuthorized()
    }

    /**
     * Проверяет, выбрана ли новая карта.
     *
     * @return true, если выбрана новая карта
     */
    private fun isNewCardSelected(): Boolean {
        val paymentMethod = shareDataRepository.pelneNiaFlowData
        return paymentMethod?.currentPaymentTool?.cardType == CardType2.NEW_CARD
    }

    /**
     * Начинает процесс оплаты на основе параметров трехдсек2. Выполняет обработку
     * результата подтверждения, управление видимостью загрузки и обработку ошибок
     *
     * @param params параметры трехдсек2, полученные с бекенда
     */
    private fun startPayment(params: String) {
        val disposable =
                paymentConfirmUseCase.loadPaymentInfo(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { loadingVisibility.value = true }
                        .subscribeSingle(
                                { result ->
                                    result.result?.let { handleResult(it) }
                                    // A response may carry an operation, confirm parameters, or
                                    // both; with parameters, the loader is hidden and another 3DS2
                                    // challenge starts instead of ending the flow.
                                    result.confirm?.let {
                                        // Only this branch hides loadingVisibility; after an
                                        // operation alone it stays on, since the flow then moves
                                        // to another screen or result.
                                        loadingVisibility.value = false
                                        confirmationParams.value = it
                                    }
                                },
                                {
                                    analyticsUseCase.showErrorMessage(it.payError.getErrorMessage())
                                    handlePaySdkException(it)
                                },
                        )
        // Kept in the disposables so the request is disposed with the view model and its callbacks
        // do not reach a cleared screen.
        disposable.addToDisposables()
    }

    /**
     * Подтверждает регистрацию автоматического платежа. Выполняет успешное завершение или обработку ошибок
     * с аналитикой
     *
     * @param result результат проведенной оплаты
     * @param is3DS определяет, какой индикатор загрузки используется
     */
    private fun confirmCardRegister(result: PaymentOperation, is3DS: Boolean) {
        val disposable =
                autoPaymentRegisterUseCase.registerCard(false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // The 3DS path shows isLoading and the other path shows
                            // loadingVisibility; the same flag picks which one doFinally clears.
                            if (is3DS) isLoading.value = true else loadingVisibility.value = true
                        }
                        .doFinally {
                            // doFinally runs after both success and error, so the payment counts
                            // as successful even when auto-payment registration fails; only the
                            // register status differs.
                            handlePaymentSuccess(result)
                            stopTimer()
                            if (is3DS) isLoading.value = false else loadingVisibility.value = false
                        }
                        .subscribeSingle(
                                { autoPaymentRegisterUseCase.applyStatus(RegisterStatus.REGISTER_SUCCESS) },
                                {
                                    it.logError()
                                    analyticsUseCase.showErrorMessage(it.payError.getErrorMessage())
                                    autoPaymentRegisterUseCase.applyStatus(RegisterStatus.REGISTER_ERROR)
                                },
                        )
        disposable.addToDisposables()
    }

    /**
     * Выполняет регистрацию карты с использованием параметров 3ds2. Управляет загрузкой, процессом регистрации,
     * обработкой ошибок и последующей выдачей подтверждени.
     *
     * @param params параметры трехдсек2
     * */
    private fun startCardRegister(params: String) {
        val disposable =
                cardRegisterConfirmUseCase.loadParamsInfo(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { loadingVisibility.value = true }
                        .subscribeSingle(
                                { result ->
                                    result.binding?.let { showRegisterMessage(it) }
                                    // Same rule as in startPayment: finish3ds2 parameters mean
                                    // another challenge round, so the loader is hidden and the
                                    // parameters are passed on.
                                    result.finish3ds2?.let {
                                        loadingVisibility.value = false
                                        confirmationParams.value = it
                                    }
                                },
                                {
                                    analyticsUseCase.showErrorMessage(it.payError.getErrorMessage())
                                    handlePaySdkException(it)
                                },
                        )
        disposable.addToDisposables()
    }

    /**
     * Обрабатывает пэйсдк исключение. Логирует ошибку; если она не фатальна и сценарий это допускает,
     * закрывает сдк и отображает информационное сообщение, иначе переходит на основной экран.
     *
     * @param paySdkException пэйсдк исключение
     * */
    private fun handlePaySdkException(paySdkException: PaySdkException) {
        paySdkException.logError()
        // A fatal error, or a mini widget without a new card, goes to the main screen; every other
        // error closes the SDK and also posts the error to the dialog.
        if (paySdkException.payError.errorIsFatal ||
                (shareDataRepository.paymentProcessState.scenarioType == ScenarioType.MINI_WIDGET && !isNewCardSelected())
        ) {
            PaySdk.component().getNavigationController().openMainScreen()
        } else {
            PaySdk.component().getNavigationController().closeSdk()
            // The dialog message is set after closeSdk, so an observer of dialogMessage must still
            // be able to show it once the SDK is closing.
            dialogMessage.value = paySdkException.payError
        }
    }

    /**
     * Обрабатывает успешное завершение оплаты с учетом состояния refill.
     *
     * @param paymentSuccessResult детали оплаты
     * */
    private fun handlePaymentSuccess(paymentSuccessResult: PaymentOperation) {
        paymentConfirmUseCase.saveSuccessResult(paymentSuccessResult)

        // When a refill is needed, the main screen opens and the result message is not built; the
        // success result is still saved first.
        if (successResultScreenVisible.isRefillRequired()) {
            PaySdk.component().getNavigationController().openMainScreen()
            return
        }

        finishPaymentFlow()
    }

    /**
     * Запускает таймер для обновления статуса. Сбрасывает статус уведомлений и инициализирует
     * новый таймер с интервалом в пять секунд, который устанавливает сигнал завершения.
     * */
    private fun startTimer() {
        // Reset first so an earlier true value does not stay on screen while the new timer runs.
        descriptionStatus.value = false
        // After 5000 ms, descriptionStatus becomes true so the view can show extra information
        // during a long request; stopTimer sets it back to false.
        countDownTimer = SecondsCountDownTimer(5_000).also {
            it.setFinishListener {
                descriptionStatus.value = true
            }
        }.also { it.start() }
    }

    /**
     * Запускает процесс регистрации карты. Проверяет наличие типа ввода, получает информацию о сессии из
     * репозитория, управляет загрузкой, отображает связыватель регистрации или обрабатывает ошибки.
     * */
    private fun startCardRegisterFlow() {
        // Nothing starts without a stored input type, even though the value itself is not used by
        // the session request.
        paymentConfirmUseCase.getInputType()?.let {
            val disposable = cardRegisterConfirmUseCase.loadSessionInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        isLoading.value = true
                        // The timer starts on subscribe, and doFinally always stops it, so it
                        // never outlives the request.
                        startTimer()
                    }
                    .doFinally {
                        stopTimer()
                        isLoading.value = false
                    }
                    .subscribeSingle(
                            { binding ->
                                showRegisterMessage(binding)
                            },
                            {
                                handlePaySdkException(it)
                            })
            disposable.addToDisposables()
        }
    }

    /**
     * Запускает процесс оплаты. Отправляет запрос на оплату, управляет
     * загрузкой во время операции, обрабатывает результаты или ошибки.
     * */
    private fun startAutoPaymentFlow() {
        paymentConfirmUseCase.getInputType()?.let {
            val disposable = paymentConfirmUseCase.requestPayment(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        isLoading.value = true
                        startTimer()
                    }
                    .doFinally {
                        stopTimer()
                        // With auto-payment input present, handleResult hands off to
                        // confirmCardRegister, which turns isLoading on and clears it when it
                        // finishes; clearing it here would hide the indicator while registration
                        // is still running.
                        if (autoPaymentRegisterUseCase.hasInput()) return@doFinally
                        isLoading.value = false
                    }
                    .subscribeSingle(
                            { wrapper ->
                                wrapper.result?.let { result -> handleResult(result) }
                            },
                            {
                                analyticsUseCase.showErrorMessage(it.payError.getErrorMessage())
                                handlePaySdkException(it)
                            })
            disposable.addToDisposables()
        }
    }

    /**
     * Завершает процесс платежа. Отображает условия, скрывает контент и отправляет
     * сообщение о результате.
     * */
    private fun finishPaymentFlow() {
        analyticsUseCase.showTerms()
        analyticsUseCase.hideContent()
        resultEvent.value = resultMessageUseCase.buildResultMessage()
    }

    /**
     * Отображает информацию о регистрации карты. Сохраняет выполненную операцию и отображает сообщение
     * с маской карты.
     *
     * @param registerBinding данные для регистрации карты
     * */
    private fun showRegisterMessage(registerBinding: CardBinding) {
        // An operation with only EXECUTED status is stored so card registration reads as a
        // completed operation for later screens.
        shareDataRepository.paymentProcessState.paymentOperation = PaymentOperation(null, null, null, OperationStatus.EXECUTED, null)
        // A missing card info or mask gives an empty string instead of null in the message.
        val maskedPan = registerBinding.cardInfo?.maskedPan.orEmpty()
        resultEvent.value = resultMessageUseCase.buildResultMessage(ObvoVikActionMessage(resultMessage = CardRegisterMessage(maskedPan)))
    }

    /**
     * Сбрасывает статус описания, останавливает текущий таймер и очищает ссылку на него.
     * */
    private fun stopTimer() {
        descriptionStatus.value = false
        // Safe to call with no active timer; the null reference stops a second stop from
        // cancelling an old one.
        countDownTimer?.cancelQuietly()
        countDownTimer = null
    }

    /**
     * Обрабатывает результат оплаты. Проверяет, требуется ли регистрация автоплатежа и вызывает соответствующие
     * обработчики в зависимости от состояния результата.
     *
     * @param result результат проведенной оплаты
     * */
    private fun handleResult(result: PaymentOperation) {
        // Auto-payment registration takes priority over every other outcome; the payment result is
        // kept and passed on, and success handling runs in confirmCardRegister's doFinally.
        if (autoPaymentRegisterUseCase.hasInput()) {
            confirmCardRegister(result, true)
            return
        }

        if (isPaymentInProgress(result)) {
            // The result is saved before navigating so the pending screen can read it.
            paymentConfirmUseCase.saveSuccessResult(result)
            PaySdk.component().getNavigationController().openPendingScreen()
        } else {
            handlePaymentSuccess(result)
        }
    }

    //Controllers callbacks
    /**
     * Обрабатывает получение параметров трёхдс2 с бекенда. Определяет тип сценария и перенаправляет поток.
     *
     * @param params параметры трехдсек2, полученные с бекенда
     * */
    override fun onThreeDS2ParamsResult(params: String) {
        when (shareDataRepository.paymentProcessState.scenarioType) {
            // Only CARD_REGISTER runs the registration confirmation; every other scenario, mini
            // widget included, is treated as a payment.
            ScenarioType.CARD_REGISTER -> startCardRegister(params)
            else -> startPayment(params)
        }
    }

    /**
     * Обрабатывает загрузку и события ошибок веб-страницы. Проверяет тип текущего состояния аутентификации
     * и отправляет соответствующие данные об ошибке
     *
     * @param errorMessage сообщение об ошибке веб-страницы
     * */
    override fun onWebViewError(errorMessage: Map<String, String>) {
        // Errors that arrive before any confirmation step is set are not reported.
        confirmationInfo.value?.let {
            // Each authentication step type maps to its own metric name; any other step type is
            // reported as "Unknown".
            val event = when (it) {
                is Card3dsStep -> "WebView 3DS Error"
                is ThreeDsMethodStep -> "WebView 3DS2 Error"
                is ExternalAuthStep -> "WebView ExtAuth Error"
                else -> "Unknown"
            }
            metricPushEvent.trackMessageError(event, errorMessage)
        }
    }

    /**
     * Отправляет событие начала загрузки в аналитику.
     *
     * @param message данные события для аналитики
     */
    override fun onStart3DSLoadUrl(message: Map<String, String>) {
        metricPushEvent.trackInfoPayload(message)
    }

    /**
     * Отправляет событие завершения загрузки в аналитику.
     *
     * @param message данные события для аналитики
     */
    override fun onFinish3DSLoadUrl(message: Map<String, String>) {
        metricPushEvent.trackMapEvent(message)
    }

    /**
     * Отправляет событие начала процесса отпечатка в аналитику.
     *
     * @param message данные события для аналитики
     */
    override fun onStart3DSFingerPrint(message: Map<String, String>) {
        metricPushEvent.trackCustomEvent(message)
    }

    /**
     * Отправляет событие завершения процесса отпечатка в аналитику.
     *
     * @param message данные события для аналитики
     */
    override fun onFinish3DSFingerPrint(message: Map<String, String>) {
        metricPushEvent.trackPayload(message)
    }

    /**
     * Отправляет событие отправки ACS URL в аналитику.
     * */
    override fun onAcsUrlSend() {
        metricPushEvent.trackStart()
    }

    /**
     * Вызывает соответствующие действия в зависимости от типа текущего сценария.
     * */
    override fun onSubmitCompleted() {
        when (shareDataRepository.paymentProcessState.scenarioType) {
            // Same split as for 3DS2 parameters: registration scenarios load the session, all
            // others request the payment with the stored input.
            ScenarioType.CARD_REGISTER -> startCardRegisterFlow()
            else -> startAutoPaymentFlow()
        }
    }

    /**
     * Устанавливает состояние загрузки.
     * */
    override fun setLoading(isLoading: Boolean) {
        this.isLoading.value = isLoading
    }

    /**
     * Отменяет текущую операцию платежа. Скрывает контент и отправляет событие в аналитику.
     * */
    override fun cancelPayment() {
        analyticsUseCase.hideContent()
        metricPushEvent.trackRetry()
    }

    /**
     * Обрабатывает событие при возврате к предыдущему экрану. Если активен mini widget и не выбрана
     * новая карта, отображает сообщение о результате. Иначе закрывает сдк.
     * */
    override fun onBack() {
        when {
            // In a mini widget with a saved card, back shows the result message and keeps the SDK
            // open; any other case closes it.
            shareDataRepository.paymentProcessState.scenarioType == ScenarioType.MINI_WIDGET && !isNewCardSelected() -> {
                resultEvent.value =
                        resultMessageUseCase.buildResultMessage()
            }
            else -> {
                PaySdk.component().getNavigationController().closeSdk()
            }
        }
    }

    /**
     * Вызывается при возобновлении активного состояния. Если есть тип ввода, продолжает поток.
     * Иначе обновляет текущий шаг подтверждения и, если он изменился, отправляет сигнал перезагрузки вебвью.
     * */
    override fun onResume() {
        // A stored input type means the submit step already ran; resuming re-runs the submit flow
        // instead of touching the web view, so a confirmation interrupted by leaving the screen is
        // retried.
        paymentConfirmUseCase.getInputType()?.let {
            onSubmitCompleted()
        } ?: run {
            confirmationInfo.value?.let {
                // When the step is unchanged, the value is reassigned without the reload signal,
                // so the web view keeps its current page; only a new step clears and reloads it.
                if (it == paymentConfirmUseCase.getPaymentState()) {
                    confirmationInfo.value = paymentConfirmUseCase.getPaymentState()
                    return
                }
            }
            // Reached when no step was shown yet or the step changed; both cases need a fresh web
            // view.
            confirmationInfo.value = paymentConfirmUseCase.getPaymentState()
            clearWebViewSignal.value = true
        }
    }

    /**
     * Сохраняет тип ввода.
     */
    override fun submitInput(inputType: PaymentInput) {
        // Only stored here; onResume and the submit flows read it later to decide how to continue.
        paymentConfirmUseCase.setInputType(inputType)
    }
}
