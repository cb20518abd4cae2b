/*
 * Passes the verifier's call-UI and state flows through unchanged. On code entry or call request,
 * it first calls the verifier and then logs the step. Logged phone numbers keep only their digits.
 * A failure goes to Amplitude and to an error log.
 */
package auth

import app.amplitude.logging.AmplitudeLogger
import kotlinx.coroutines.flow.Flow
import auth3.AuthVerifier
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_libverify_auth.api.entity.CallUiData
import ru.altavan.data_libverify_auth.api.entity.LibverifyState

class LibverifyAuthLogger(
    private val libverifyRepository: AuthVerifier,
    private val amplitudeLogger: AmplitudeLogger,
    private val logger: Logger,
) {

    fun observeCallUi(): Flow<CallUiData?> = libverifyRepository.observeCallUi()

    fun observeLibverifyState(): Flow<LibverifyState> = libverifyRepository.observeState()

    /**
     * A null or blank message skips Amplitude, but the error log is still sent with an empty
     * errorMessage. This entry has no "auth" type tag.
     */
    suspend fun logLibverifyFailure(message: String?) {
        if (!message.isNullOrBlank()) amplitudeLogger.logLibVerifyMessage(message, true)

        logger.createErrorLog(
            message = "Log in by libverify failed",
            errorMessage = message ?: "",
        ).withField(
            key = "is_libverify_enabled",
            value = "true",
        ).send()
    }

    /**
     * verifyCode runs before logging, so an exception there means no log entry. The code itself is
     * never logged. Filtering turns "+7 (900) 123-45-67" into "79001234567".
     */
    suspend fun logLibverifyCodeEntered(
        enteredPhone: String,
        code: String,
    ) {
        libverifyRepository.verifyCode(enteredPhone, code)
        logger.createInfoLog("Code entered during libverify auth")
            .withAction("enter_sms_from_libverify")
            .withType(AUTH_TYPE_LOG)
            .withField("phone_number", enteredPhone.filter(Char::isDigit))
            .send()
    }

    /**
     * The flag is passed to requestCall unchanged. The log entry is sent only after requestCall
     * returns.
     */
    suspend fun logLibverifyAuthStarted(
        enteredPhone: String,
        callUiEnabledInLogger: Boolean,
    ) {
        libverifyRepository.requestCall(enteredPhone, callUiEnabledInLogger)
        logger.createInfoLog("Phone number verified and libverify auth initialized")
            .withAction("request_sms_by_libverify")
            .withType(AUTH_TYPE_LOG)
            .withField("phone_number", enteredPhone.filter(Char::isDigit))
            .send()
    }

    private companion object {
        const val AUTH_TYPE_LOG = "auth"
    }
}
