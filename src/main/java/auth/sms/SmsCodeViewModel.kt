/*
 * Runs the SMS one-time-code login screen: MVI state holds the phone, the typed code, the field
 * style and the resend countdown text, and user actions arrive through handleEvent. Once the typed
 * code reaches the expected length it is sent to the SMS auth interactor. A failure flashes the
 * field as an error, clears it and emits an error effect. A success logs metrics, notifies the
 * login interactor and launches a RetryFlow block. Resending can pass through an hCaptcha step,
 * and server error codes can switch to the LIBVERIFY provider or ask for a captcha.
 * resolveNextScreen picks the next screen from the profile trip count, the payment-method case and
 * a promo flag.
 */
package auth.sms

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import auth.LoginInteractor
import auth.OtpRequestViewModel
import auth.PhoneNumberService
import auth.SmsAuthInteractor
import app.ui.codefield.ResultStyle
import countdown.CountdownApi
import featuretoggle.FeatureToggler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import ui.base.MviViewModel
import payment.options.toPaymentMethodItems
import payment.options.MelbeVelMethodUseCase
import app.profile.api.ProfileRepository2
import api.result.ApiResult
import ru.altavan.base_elrinia_method.entity.MelbeVelMethodCase
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_auth.api.SmsCodeArgument
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

/**
 * The initial state comes from the argument: phone as given, codeLength as maxLength, and
 * extraCodeTime formatted by the interactor as the first resend countdown text.
 */
class SmsCodeViewModel(
    internal val smsCodeArgument: SmsCodeArgument,
    internal val smsInteractor: SmsAuthInteractor,
    internal val authInteractor: PhoneNumberService,
    internal val userDataInteractor: LoginInteractor,
    internal val timerManager: CountdownApi,
    internal val melbeVelMethodInteractor: MelbeVelMethodUseCase,
    internal val appMetricLogger: AppMetricLogger,
    internal val logger: Logger,
    internal val authManager: OtpRequestViewModel,
    internal val flagrConfigRepository: FlagrConfigRepository,
    internal val featureTogglerInteractor: FeatureToggler,
    internal val profileInteractor: ProfileRepository2
) : MviViewModel<SmsCodeState, SmsCodeEffect, SmsCodeAction>(
    SmsCodeState(
        phone = smsCodeArgument.phone,
        maxLength = smsCodeArgument.codeLength,
        resendTime = smsInteractor.formatTime(smsCodeArgument.extraCodeTime)
    )
) {

    private val codeBuffer = SmsCodeHolder()

    /**
     * Holds the login request in flight, so a new submission cancels the previous one and only the
     * latest response updates state.
     */
    private var smsJob: Job? = null

    /**
     * Both calls only launch coroutines, so construction returns at once. The view metric and
     * phone formatting run alongside the countdown observers.
     */
    init {
        showCodeInput()
        observeStateChanges()
    }

    /**
     * A resend click never sends directly. It goes through handleHCaptcha, and a solved captcha
     * comes back as OnHCaptchaProcessed carrying the token used for the resend.
     */
    override fun handleEvent(event: SmsCodeAction) = when (event) {
        is SmsCodeAction.OnBackClicked -> switchToDefaultAuth()
        is SmsCodeAction.OnCodeChanged -> onCodeChanged(event.textValue)
        is SmsCodeAction.OnResendClicked -> handleHCaptcha()
        is SmsCodeAction.OnHCaptchaError -> onCaptchaError(event.message)
        is SmsCodeAction.OnHCaptchaProcessed -> onResendRequested(event.hCaptchaToken)
    }

    /**
     * Cancels any earlier login job before starting this one. Without that, two full-length codes
     * typed in quick succession could both report results in either order.
     */
    internal fun loginWithSmsCode(code: String) {
        smsJob?.cancel()
        smsJob = viewModelScope.launch {
            val response = smsInteractor.logInWithSmsCode(
                phone = smsCodeArgument.phone,
                code = code
            )
            when (response) {
                is ApiResult.ApiResultError -> {
                    // Resets the field and shows the message first; the failure logging, metric
                    // and log entry follow in the same coroutine. The metric records the HTTP
                    // status code as a string.
                    showCodeError(response.message)
                    smsInteractor.logLoginFailure(
                        message = response.message,
                        throwable = response.throwable
                    )
                    appMetricLogger.log(
                        event = AppMetricEvent.LOGIN_AUTHENTICATION_ERROR,
                        params = mapOf("provider" to "SMS-Provider", "error_code" to response.statusCode.toString())
                    )
                    logger.createInfoLog("Sms code authorization complete with error")
                        .withAction("connect_token_password_fail")
                        .withType("auth")
                        .withField("provider", "SMS")
                        .send()
                }

                is ApiResult.ApiResultSuccess -> {
                    appMetricLogger.log(
                        AppMetricEvent.LOGIN_AUTHENTICATION_SUCCESS,
                        mapOf("provider" to "SMS-Provider")
                    )
                    logger.createInfoLog("Sms code authorization complete successfully")
                        .withAction("connect_token_password_success")
                        .withType("auth")
                        .withField("provider", "SMS")
                        .send()
                    val phoneNumber = smsCodeArgument.phone
                    // A blank phone does not stop the success path; it only adds an extra log
                    // entry, and onAuthSuccess still receives the blank value.
                    if (phoneNumber.isBlank()) {
                        logger
                            .createInfoLog("Sms code authorization completed with empty phone number")
                            .withAction("connect_token_password_success")
                            .withType("auth")
                            .withField("provider", "SMS")
                            .send()
                    }

                    userDataInteractor.onAuthSuccess(phoneNumber = phoneNumber)
                    // Launched directly in viewModelScope rather than as a child of smsJob, so a
                    // later cancel of smsJob does not stop this follow-up block.
                    viewModelScope.launch(block = RetryFlow(this@SmsCodeViewModel))
                }
            }
        }
    }

    /**
     * Suspends until authActionFlow emits once; take(1) then completes the collection, so
     * ActionHandler sees exactly one action. The parameters shadow the properties of the same
     * names.
     */
    internal suspend fun collectAuthState(
        authManager: OtpRequestViewModel,
        userDataInteractor: LoginInteractor,
        phone: String
    ) {
        authManager.authActionFlow.take(1).collect(ActionHandler(this, phone, userDataInteractor))
    }

    /**
     * Runs in its own coroutine so callers are not held up by the delay. The field shows ERROR
     * with loading off, stays that way for 500 ms, then returns to DEFAULT with an empty code, and
     * only then is the ShowError effect emitted.
     */
    internal fun showCodeError(message: String?) {
        viewModelScope.launch {
            updateState {
                it.copy(
                    isLoading = false,
                    smsCodeFieldState = ResultStyle.ERROR
                )
            }
            delay(500)
            updateState {
                it.copy(
                    smsCodeFieldState = ResultStyle.DEFAULT,
                    code = TextFieldValue()
                )
            }
            emitSideEffect(SmsCodeEffect.ShowError(message = message))
        }
    }

    /**
     * currentState.phone here is still the argument phone, because init runs this before any other
     * state change.
     */
    private fun showCodeInput() {
        viewModelScope.launch {
            appMetricLogger.log(
                AppMetricEvent.LOGIN_ENTER_CODE_VIEW,
                mapOf("provider" to "SMS-Provider")
            )
            logger.createInfoLog("Native sms code shown to user")
                .withAction("enter_code_view")
                .withType("auth")
                .withField("provider", "SMS")
                .withField("phone_number", currentState.phone)
                .send()

            val formattedPhone = authInteractor.formatPhoneNumber(currentState.phone)
            updateState {
                it.copy(formattedPhone = formattedPhone)
            }
        }
    }

    /**
     * Every edit is stored, but a login starts only when the text length equals maxLength exactly.
     * With maxLength 4, "123" is only stored and "1234" submits. A text longer than maxLength is
     * never submitted.
     */
    private fun onCodeChanged(code: TextFieldValue) {
        viewModelScope.launch {
            updateState { it.copy(code = code) }

            if (code.text.length != currentState.maxLength) {
                return@launch
            }

            val smsCode = code.text
            appMetricLogger.log(
                AppMetricEvent.LOGIN_OTP_ENTERED,
                mapOf("provider" to "SMS-Provider")
            )
            logger.createInfoLog("User input max length otp code for authorization")
                .withAction("otp_entered")
                .withType("auth")
                .send()
            // Loading stays on until showCodeError clears it. The success path in the shown code
            // does not reset it.
            updateState { it.copy(isLoading = true) }

            loginWithSmsCode(smsCode)
        }
    }

    /**
     * Only logs the captcha failure; state and effects are left unchanged, so the user can tap
     * resend again.
     */
    private fun onCaptchaError(message: String) {
        viewModelScope.launch {
            logger.createWarnLog("HCaptcha got error:  $message")
                .withType("auth")
                .withAction("hcaptcha_error_action")
                .send()
        }
    }

    /**
     * The token may be null; sendOtpRepeat then launches its own coroutine, nested inside this
     * one.
     */
    private fun onResendRequested(hCaptchaToken: String?) {
        viewModelScope.launch {
            sendOtpRepeat(hCaptchaToken = hCaptchaToken)
        }
    }

    /**
     * Sends a new code for the state phone with an optional captcha token, then branches on the
     * response.
     */
    internal fun sendOtpRepeat(hCaptchaToken: String?) {
        viewModelScope.launch {
            appMetricLogger.log(AppMetricEvent.LOGIN_OTP_REPEAT)
            logger.createInfoLog("User try repeat otp code sending")
                .withAction("otp_repeated")
                .withType("auth")
                .send()
            val response = smsInteractor.requestSmsCode(currentState.phone, hCaptchaToken)
            when (response) {
                is ApiResult.ApiResultError -> {
                    smsInteractor.logLoginFailure(
                        message = response.message,
                        throwable = response.throwable
                    )
                    // Error handling depends on the server's custom code; unknown or null codes
                    // fall to the generic error display.
                    when (response.customServerExceptionCode) {
                        "SwitchToDefaultAuthMethodNeeded" -> {
                            logger.createInfoLog("User shown default auth method instead of main")
                                .withAction("mobile_code_switch_to_default_auth_method")
                                .withType("auth")
                                .send()
                            // Flag configs are refreshed for this phone before the LIBVERIFY
                            // request, and the coroutine then waits for the first auth action from
                            // authManager.
                            featureTogglerInteractor.updateFlagrConfigs(currentState.phone)
                            authManager.requestOtpCode(
                                provider = AuthMethodConfig.AuthProvider.LIBVERIFY,
                                phone = smsCodeArgument.phone,
                                captcha = null
                            )
                            collectAuthState(
                                authManager = authManager,
                                userDataInteractor = userDataInteractor,
                                phone = currentState.phone
                            )
                        }

                        "CaptchaRequired" -> {
                            // The captcha result returns through OnHCaptchaProcessed, which calls
                            // this method again with the token.
                            emitSideEffect(SmsCodeEffect.OnShowHCaptcha)
                        }

                        else -> {
                            showCodeError(message = response.message)
                        }
                    }
                }

                is ApiResult.ApiResultSuccess -> {
                    // On success the countdown text is reset to the full extraCodeTime, and the
                    // timeout and timer observers are started again.
                    updateState { it.copy(resendTime = smsInteractor.formatTime(smsCodeArgument.extraCodeTime)) }
                    observeStateChanges()
                }
            }
        }
    }

    /**
     * The hCaptcha flag is read on every resend click, so a config change takes effect without
     * recreating the view model.
     */
    private fun handleHCaptcha() {
        viewModelScope.launch {
            val isCaptchaEnable = flagrConfigRepository.getHCaptchaConfig().isEnabled
            if (isCaptchaEnable) {
                emitSideEffect(SmsCodeEffect.OnShowHCaptcha)
            } else {
                sendOtpRepeat(hCaptchaToken = null)
            }
        }
    }

    internal fun resolveNextScreen() {
        viewModelScope.launch {
            val result = profileInteractor.getProfile()
            // A failed profile request or missing data counts as zero trips, which makes the promo
            // branch below possible even when the profile fails.
            val tripsCount = when (result) {
                is ApiResult.ApiResultSuccess -> result.data?.tripCount ?: 0
                else -> 0
            }
            val isExpiredAvailable = true
            val isRecurringAvailable = true
            val paymentMethodCase = melbeVelMethodInteractor.resolveMelbeVelMethodCase(
                isFirstShown = isExpiredAvailable,
                forceUpdatePaymentOptions = isRecurringAvailable
            )
            // Only RECURRING_WITH_HOLDS with at least one recurring method leads to the
            // payment-method screen and returns early. Every other case falls through to the map
            // decision.
            when (paymentMethodCase) {
                MelbeVelMethodCase.RECURRING_WITH_HOLDS -> {
                    val paymentOptions = melbeVelMethodInteractor.getPaymentOptions()
                    // The methods are mapped to items using whether each of the two banking apps
                    // is installed. An empty result falls through to the map.
                    val items = melbeVelMethodInteractor.getRecurringPaymentMethods().toPaymentMethodItems(
                        isSberInstalled = melbeVelMethodInteractor.isSberAppInstalled(),
                        isTinkoffInstalled = melbeVelMethodInteractor.isTinkoffAppInstalled()
                    )
                    if (items.isNotEmpty()) {
                        emitSideEffect(
                            SmsCodeEffect.ShowMelbeVelMethodScreen(
                                PaymentMethodsArgument(
                                    methods = items,
                                    availableLinkCard = paymentOptions?.availableLinkCard,
                                    disableHold = paymentOptions?.disableHold,
                                    enableBankCardVerification = paymentOptions?.enableBankCardVerification,
                                    enableExpiredCard = paymentOptions?.enableExpiredCard,
                                    paymentCase = MelbeVelMethodCase.RECURRING_WITH_HOLDS,
                                    isFirstShown = true
                                )
                            )
                        )
                        return@launch
                    }
                }

                else -> {}
            }
            val isCyviRioPromoCodeActivationEnable = flagrConfigRepository.getCyviRioPromotionAvailableFlagConfig().isEnabled
            val isFirstTripUnderPromo = tripsCount == 0
            // Example: flag on and 0 trips emits ShowMap and then ShowVelviTix, in that order.
            // Flag on and 3 trips, or flag off, emits ShowMap only.
            if (isCyviRioPromoCodeActivationEnable && isFirstTripUnderPromo) {
                emitSideEffect(SmsCodeEffect.ShowMap)
                emitSideEffect(SmsCodeEffect.ShowVelviTix)
            } else {
                emitSideEffect(SmsCodeEffect.ShowMap)
            }
        }
    }

    /**
     * Each call launches a new parent coroutine that runs TimeoutWaiter and TimerFlowCollector
     * concurrently and waits for both. awaitAll fails as soon as either block throws.
     */
    internal fun observeStateChanges() {
        viewModelScope.launch {
            awaitAll(
                async(block = TimeoutWaiter(this@SmsCodeViewModel)),
                async(block = TimerFlowCollector(this@SmsCodeViewModel)),
            )
        }
    }

    /**
     * Back only emits Finish; the shown code makes no auth-method change or state update here.
     */
    private fun switchToDefaultAuth() {
        viewModelScope.launch {
            emitSideEffect(SmsCodeEffect.Finish)
        }
    }

    private companion object

}
