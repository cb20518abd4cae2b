/*
 * Turns a request for a one-time code into UI actions on a shared flow, picking the provider from
 * the caller or, failing that, from the remote flag config. Each request runs in its own coroutine
 * on a long-lived scope and first waits until the action flow has a subscriber. The SMS branch
 * calls the SMS interactor and maps its result or server error code to an action. The LIBVERIFY
 * branch logs a start and watches the state stream until a terminal state. The MTS_ID branch opens
 * the code screen directly, and a missing or unknown provider yields a generic error.
 */
package auth

import app.config.UserSessionStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import metrics.AppMetricLogger
import api.result.ApiResult
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.core_flagr.api.entity.AuthMethodConfig.AuthProvider
import ru.altavan.core_flagr.api.entity.AuthMethodConfig.AuthProvider.LIBVERIFY
import ru.altavan.core_flagr.api.entity.AuthMethodConfig.AuthProvider.MTS_ID
import ru.altavan.core_flagr.api.entity.AuthMethodConfig.AuthProvider.SMS
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_libverify_auth.api.entity.LibverifyState
import ru.altavan.feature_auth.api.SmsCodeArgument
import ru.altavan.feature_auth.impl.domain.entity.AuthAction

class OtpRequestViewModel(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val libverifyInteractor: LibverifyAuthLogger,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val smsInteractor: SmsAuthInteractor,
    private val appMetricLogger: AppMetricLogger,
    private val logger: Logger
) {
    /**
     * The shared flow has no replay and no buffer: an action emitted while nothing is collecting is
     * lost, so each request waits for a collector first (its callers collect once it returns).
     */
    private val authActions = MutableSharedFlow<AuthAction>()
    /**
     * Exposed read-only, so only this class emits, and collectors receive only actions emitted
     * after they subscribe.
     */
    val authActionFlow: Flow<AuthAction> = authActions
    /**
     * Each requestOtpCode call launches a child of this single Job on Dispatchers.Default, so
     * calls return at once and several requests may run concurrently.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Default)

    /**
     * A non-null provider overrides the flag config, and a null one falls back to the configured
     * type. Nothing is returned; the outcome arrives only as an AuthAction on authActionFlow.
     */
    fun requestOtpCode(
        provider: AuthMethodConfig.AuthProvider?,
        phone: String,
        captcha: String?
    ) {
        scope.launch {
            // first returns as soon as the count is positive, so with a collector already present
            // this passes immediately.
            authActions.subscriptionCount.first { it > 0 }
            // Fetched even when provider is given, because the LIBVERIFY branch still reads its
            // callUi value.
            val flagConfig = flagrConfigRepository.getAuthProvider()
            // Example: a null provider with config type LIBVERIFY gives LIBVERIFY, a provider of
            // SMS wins over any config type, and both null reach the generic error branch.
            val providerOrFlagConfig = provider ?: flagConfig?.type
            when(providerOrFlagConfig) {
                AuthProvider.SMS -> {
                    appMetricLogger.log(AppMetricEvent.LOGIN_OTP_SENT, mapOf("provider" to "SMS-Provider"))
                    logger.createInfoLog("User request otp code for authorization by native sms code")
                        .withType("auth")
                        .withAction("otp_sent")
                        .send()
                    // Suspends until the interactor returns, with phone and captcha passed
                    // unchanged.
                    when (val result = smsInteractor.requestSmsCode(phone, captcha)) {
                        is ApiResult.ApiResultError -> {
                            // The server error code selects the follow-up: a switch request
                            // retries through LIBVERIFY, a captcha demand asks the UI for
                            // hCaptcha, and any other code shows the server message.
                            when (result.customServerExceptionCode) {
                                "SwitchToDefaultAuthMethodNeeded" -> {
                                    logger.createInfoLog("User shown default auth method instead of main")
                                        .withAction("mobile_code_switch_to_default_auth_method")
                                        .withType("auth")
                                        .send()
                                    // Launches a separate request with LIBVERIFY forced, so the
                                    // configured type is not consulted; this coroutine then ends
                                    // without emitting anything itself.
                                    requestOtpCode(LIBVERIFY, phone, captcha)
                                }

                                "CaptchaRequired" -> {
                                    authActions.emit(AuthAction.RequestHCaptcha)
                                }

                                else -> {
                                    authActions.emit(AuthAction.ShowError(result.message))
                                }
                            }

                        }
                        is ApiResult.ApiResultSuccess -> {
                            // Server values win and missing ones fall back to defaults, e.g. a
                            // null codeLength and a null lifetime give a 4-digit code with a
                            // 60-second timer.
                            val numberOfDigitsInCode = result.data.codeLength ?: 4
                            val lifeTime = result.data.signInSmsLifeTimeSec ?: 60L
                            authActions.emit(
                                AuthAction.ShowCodeScreen(
                                    SMS,
                                    SmsCodeArgument(
                                        phone = phone,
                                        extraCodeTime = lifeTime,
                                        codeLength = numberOfDigitsInCode
                                    )
                                )
                            )

                        }
                    }

                }
                LIBVERIFY -> {
                    // callUi defaults to true when either the config or its field is absent.
                    libverifyInteractor.logLibverifyAuthStarted(phone, callUiEnabledInLogger = flagConfig?.callUi ?: true)
                    delay(1000)
                    // collect suspends until the flow ends. Each terminal state cancels this
                    // request's own coroutine to stop collecting; the shared scope stays active.
                    libverifyInteractor.observeLibverifyState().collect { value ->
                        when (value) {
                            // The Default state opens the code screen with a fixed 6-digit length,
                            // unlike the 4-digit SMS default.
                            LibverifyState.Default -> {
                                authActions.emit(
                                    AuthAction.ShowCodeScreen(
                                        LIBVERIFY,
                                        SmsCodeArgument(
                                            phone = phone,
                                            extraCodeTime = 60L, //60 sec by default
                                            codeLength = 6
                                        )
                                    )
                                )
                                // After this cancel the view model can still start new requests.
                                coroutineContext.cancel()
                            }

                            is LibverifyState.Error -> {
                                authActions.emit(AuthAction.ShowError(value.message))
                                coroutineContext.cancel()
                            }

                            LibverifyState.Success -> {
                                authActions.emit(AuthAction.ShowMap)
                                coroutineContext.cancel()
                            }

                            // Progress emits nothing, so collection continues until a terminal
                            // state arrives or the flow completes.
                            LibverifyState.Progress -> { }
                        }
                    }
                }
                // No network call is made here; the code screen opens at once with a fixed 4
                // digits and 60 seconds.
                AuthProvider.MTS_ID -> {
                    authActions.emit(
                        AuthAction.ShowCodeScreen(
                            MTS_ID,
                            SmsCodeArgument(
                                phone = phone,
                                extraCodeTime = 60L,
                                codeLength = 4
                            )
                        )
                    )
                }
                else -> authActions.emit(AuthAction.ShowError())
            }
        }
    }
}
