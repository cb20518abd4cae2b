/*
 * View model for the screen where the user types the SMS code sent to the given phone. On creation
 * it logs a view metric and an info log, stores a display-formatted phone in state, and then
 * starts two long-running collectors on the libverify logger's flows, handing this view model to
 * CallUiCollector and LibverifyStateCollector. Each code edit is passed to OtpInputCollector in
 * the same way. State changes go through updateState, while one-off navigation and errors go out
 * through emitSideEffect.
 */
package auth2

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.profile.api.ProfileRepository2
import app.ui.codefield.ResultStyle
import auth.LibverifyAuthLogger
import auth.LoginInteractor
import auth.PhoneNumberService
import metrics.AppMetricLogger
import ru.altavan.base_elrinia_method.entity.MelbeVelMethodCase
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument
import payment.options.toPaymentMethodItems
import payment.options.MelbeVelMethodUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.base.MviViewModel

internal class PhoneVerificationViewModel(
    internal val phone: String,
    private val authInteractor: PhoneNumberService,
    internal val libverifyInteractor: LibverifyAuthLogger,
    internal val userDataInteractor: LoginInteractor,
    private val melbeVelMethodInteractor: MelbeVelMethodUseCase,
    internal val appMetricLogger: AppMetricLogger,
    internal val logger: Logger,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val profileInteractor: ProfileRepository2
) : MviViewModel<LibverifyCodeState, SmsCodeEvent, ContentEvent>(
    initialState = LibverifyCodeState(
        phone = phone
    )
) {

    /**
     * Holds only the coroutine started by verifyCode, so that a newer code submission can cancel
     * the report of an older one.
     */
    private var searchJob: Job? = null

    init {
        initialize()
    }

    override fun handleEvent(event: ContentEvent) {
        when (event) {
            // Idle is treated as a request to leave the screen and ends in a Finish side effect.
            ContentEvent.Idle -> navigateBack()
            is ContentEvent.OnCodeChanged -> onCodeChanged(textFieldValue = event.textValue)
        }
    }

    private fun initialize() {
        viewModelScope.launch {
            appMetricLogger.log(
                event = AppMetricEvent.LOGIN_ENTER_CODE_VIEW,
                params = mapOf(
                    "provider" to "Libverify"
                )
            )
            logger
                .createInfoLog("Native sms code shown to user")
                .withAction("enter_code_view")
                .withType("auth")
                .withField("provider", "LIBVERIFY")
                .withField("phone_number", currentState.phone)
                .send()
            // If formatting yields a blank string, the raw phone is shown unchanged.
            val formattedPhone = authInteractor.formatPhoneNumber(phoneNumber = currentState.phone).ifBlank { currentState.phone }
            updateState { it.copy(formattedPhone = formattedPhone) }
            // Both observers start after formattedPhone is written in this coroutine, so anything
            // they trigger sees the formatted value.
            observeAuthState()
            observeProfile()
        }
    }

    private fun observeAuthState() {
        viewModelScope.launch {
            // collect suspends for the life of the flow, so each observer needs its own launch;
            // collecting both in one coroutine would never reach the second.
            libverifyInteractor.observeCallUi().collect(CallUiCollector(viewModel = this@PhoneVerificationViewModel))
        }
    }

    private fun observeProfile() {
        viewModelScope.launch {
            libverifyInteractor.observeLibverifyState().collect(
                LibverifyStateCollector(viewModel = this@PhoneVerificationViewModel)
            )
        }
    }

    private fun onCodeChanged(textFieldValue: TextFieldValue) {
        // Every edit starts a new, untracked coroutine with OtpInputCollector as its body, and
        // nothing cancels earlier ones.
        viewModelScope.launch(block = OtpInputCollector(otp = textFieldValue, viewModel = this@PhoneVerificationViewModel))
    }

    internal fun verifyCode(code: String) {
        // The previous job is cancelled before the new code is logged, so quick re-submissions
        // leave only the latest one running.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            libverifyInteractor.logLibverifyCodeEntered(
                enteredPhone = phone,
                code = code
            )
        }
    }

    internal fun showLibverifyError(errorCode: String?) {
        viewModelScope.launch {
            // The field turns to the error style and loading stops at once, before the metric is
            // logged.
            updateState {
                it.copy(
                    smsCodeFieldState = ResultStyle.ERROR,
                    isLoading = false
                )
            }
            appMetricLogger.log(
                event = AppMetricEvent.LOGIN_AUTHENTICATION_ERROR,
                params = mapOf(
                    "provider" to "Libverify",
                    "error_code" to errorCode
                )
            )
            // The error style stays visible for 500 ms, then the field is cleared and reset to
            // default. ShowError is emitted only after that reset.
            delay(500L)
            updateState {
                it.copy(
                    smsCode = TextFieldValue(),
                    smsCodeFieldState = ResultStyle.DEFAULT
                )
            }
            emitSideEffect(SmsCodeEvent.ShowError(errorCode))
        }
    }

    private fun navigateBack() {
        viewModelScope.launch {
            emitSideEffect(SmsCodeEvent.Finish)
        }
    }

    internal fun routeNextStep() {
        viewModelScope.launch {
            val profileResult = profileInteractor.getProfile()
            // A failed profile call or a null tripCount both become 0, so the user counts as
            // having no trips.
            val tripCount = (profileResult as? ApiResult.ApiResultSuccess)?.data?.tripCount
                ?: 0
            val paymentCase =
                melbeVelMethodInteractor.resolveMelbeVelMethodCase(
                    isFirstShown = true,
                    forceUpdatePaymentOptions = true
                )

            // The payment-method screen is shown only for RECURRING_WITH_HOLDS with a non-empty
            // list, and it returns early. An empty list falls through to the map routing below.
            if (paymentCase == MelbeVelMethodCase.RECURRING_WITH_HOLDS) {
                val settings = melbeVelMethodInteractor.getPaymentOptions()
                val items = melbeVelMethodInteractor.getRecurringPaymentMethods().toPaymentMethodItems(
                    isSberInstalled = melbeVelMethodInteractor.isSberAppInstalled(),
                    isTinkoffInstalled = melbeVelMethodInteractor.isTinkoffAppInstalled()
                )
                if (items.isNotEmpty()) {
                    emitSideEffect(
                        SmsCodeEvent.ShowMelbeVelMethodScreen(
                            PaymentMethodsArgument(
                                methods = items,
                                availableLinkCard = settings?.availableLinkCard,
                                disableHold = settings?.disableHold,
                                enableBankCardVerification =
                                settings?.enableBankCardVerification,
                                enableExpiredCard = settings?.enableExpiredCard,
                                paymentCase = MelbeVelMethodCase.RECURRING_WITH_HOLDS,
                                isFirstShown = true
                            )
                        )
                    )
                    return@launch
                }
            }
            // With the flag on and tripCount 0, for example after a failed profile load, ShowMap
            // and then ShowVelviTix are emitted in that order. In every other case only ShowMap is
            // emitted.
            if (flagrConfigRepository.getCyviRioPromotionAvailableFlagConfig().isEnabled &&
                tripCount == 0
            ) {
                emitSideEffect(SmsCodeEvent.ShowMap)
                emitSideEffect(SmsCodeEvent.ShowVelviTix)
            } else {
                emitSideEffect(SmsCodeEvent.ShowMap)
            }
        }
    }
}
