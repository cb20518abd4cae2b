package auth

import api.result.ApiResult
import app.amplitude.logging.AmplitudeLogger
import app.auth2.TokenStorage
import app.auth3.VerificationCodeGateway
import app.buildinfo.BuildConfig as AppBuildConfig
import auth4.SmsAuthApi
import ru.altavan.core_flagr.api.entity.AuthMethodConfig.AuthProvider
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_sms_auth.api.entity.SmsResponse

class SmsAuthInteractor(
    private val buildConfig: AppBuildConfig,
    private val smsAuthRepository: SmsAuthApi,
    private val amplitudeLogger: AmplitudeLogger,
    private val logger: Logger,
    private val tokenManager: TokenStorage,
    private val refreshTokenHandler: VerificationCodeGateway,
) {

    companion object

    /**
     * Method formats time given in seconds into minutes and seconds text
     */
    fun formatTime(time: Long): String? {
        // Zero and negative times yield null rather than "00:00". Example: 125 seconds gives 2
        // minutes and 5 seconds, formatted as "02:05".
        if (time <= 0) return null
        val minutes = time / 60
        val seconds = time % 60
        // Minutes are not capped at 59, so 3600 seconds formats as "60:00".
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Method attempts to request auth sms code for given phone"[phone]"
     */
    suspend fun requestSmsCode(
        phone: String,
        hCaptchaToken: String?,
    ): ApiResult<SmsResponse> {
        logger.createInfoLog(
            message = "Sms with auth code requested from sms provider"
        ).withAction("request_sms_by_provider_sms")
            .withType("auth")
            .withField("phone_number", phone.filter { it.isDigit() })
            .send()

        return smsAuthRepository.requestSmsCode(phone, hCaptchaToken)
    }

    /**
     * Method attempts to log user in with phone - [phone] and sms autentificetion code" [code]
     */
    suspend fun logInWithSmsCode(
        phone: String,
        code: String
    ): ApiResult<out Any> {
        logger.createInfoLog(
            message = "Sms code entered. Trying to log in"
        ).withAction("tap_send_sms_code")
            .withType("auth")
            .withField("phone_number", phone.filter { it.isDigit() })
            .send()

        val logInResult = smsAuthRepository.signIn(
            phone = phone,
            smsCode = code,
            clientId = buildConfig.clientId,
            clientSecret = buildConfig.clientSecret
        )

        // Only a successful result touches storage; any other result is returned unchanged, so
        // callers see exactly what the repository produced.
        if (logInResult is ApiResult.Success) {
            logInResult.data.also { authResponse ->
                authResponse.refreshToken?.let { refreshToken ->
                    authResponse.token?.let { token ->
                        tokenManager.saveTokens(
                            accessToken = token,
                            refreshToken = refreshToken,
                        )
                    }
                }
            }.also {
                // Runs on every successful sign-in, including when the token pair was not saved
                // because either token was null; it receives expiresIn as returned.
                refreshTokenHandler.sendCode(it.expiresIn)
            }
        }

        return logInResult
    }

    /**
     * Method logs unexpected error during auth process with it`s [message].
     */
    suspend fun logAuthError(message: String?) {
        logger.createErrorLog(
            message = "Something went during auth with message: $message",
            message ?: ""
        ).withType("auth")
            .send()
    }

    /**
     * Method logs successful initializing of auth process with the given [authProvider]
     */
    suspend fun logAuthStarted(authProvider: AuthProvider, phone: String) {
        val action = when (authProvider) {
            AuthProvider.SMS -> "start_auth_sms_provider"

            AuthProvider.LIBVERIFY -> "start_auth_libverify"

            AuthProvider.MTS_ID -> "start_auth_mts_id"
        }

        logger.createInfoLog(
            message = "Phone number verified and auth successfully initialized"
        ).withAction(action)
            .withType("auth")
            .withField("phone_number", phone)
            .send()
    }

    /**
     * Method logs a failed log in attempt with its [message] and [throwable]
     */
    suspend fun logLoginFailure(
        message: String?,
        throwable: Throwable?
    ) {
        // Null or blank messages are not sent to Amplitude, but the error log below is still sent.
        if (!message.isNullOrBlank()) amplitudeLogger.logLibVerifyMessage(message, false)

        logger.createErrorLog(
            message = "Log in by sms failed",
            throwable = throwable ?: Throwable(message = message ?: "Log in by sms failed")
        ).withType("auth")
            .withField("is_libverify_enabled", "false")
            .send()
    }
}
