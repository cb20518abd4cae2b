/*
 * Records each step of the phone-number login screen as a structured log entry. Many steps also
 * record a metric event. Every method builds one log entry, tags it with the "auth" type, adds an
 * action name and often the raw phone number, then sends it. The class keeps no mutable state, so
 * calls can come in any order. Where a method records both, the metric event goes first, and an
 * exception from it stops the log entry from being sent.
 */
package auth

import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

class AuthEventLogger(
    private val appMetricLogger: AppMetricLogger,
    private val logger: Logger,
) {

    /**
     * A null message still gives a log: the text template prints "null" and errorMessage becomes
     * an empty string. The phone is stored as entered, with no digit filtering.
     */
    suspend fun logAuthError(
        message: String?,
        enteredPhone: String,
    ) {
        logger.createErrorLog(
            message = "Something went during auth with message: $message",
            errorMessage = message ?: "",
        ).withType(AUTH_TYPE_LOG)
            .withField("phone_number", enteredPhone)
            .send()
    }

    /**
     * Goes out at warn level rather than error and sends no metric event.
     */
    suspend fun logHcaptchaError(
        message: String,
        enteredPhone: String,
    ) {
        logger.createWarnLog("HCaptcha got error:  $message")
            .withType(AUTH_TYPE_LOG)
            .withAction("hcaptcha_error_action")
            .withField("phone_number", enteredPhone)
            .send()
    }

    /**
     * The metric call is suspended and finishes before the log entry is built, so a failing metric
     * call means no log entry.
     */
    suspend fun logEnterPhoneApproved(
        previouslyEnteredPhone: String,
    ) {
        appMetricLogger.logEvent(AppMetricEvent.LOGIN_RIGHT_CLICKED_TRUE)

        logger.createInfoLog("User approve entered phone number by click positive button in approve dialog")
            .withType(AUTH_TYPE_LOG)
            .withAction("enter_phone_correct")
            .withField("phone_number", previouslyEnteredPhone)
            .send()
    }

    suspend fun logChangePhoneClicked(
        previouslyEnteredPhone: String,
    ) {
        appMetricLogger.logEvent(AppMetricEvent.LOGIN_RIGHT_CLICKED_CHANGE)

        logger.createInfoLog("User click change phone number in approve dialog")
            .withType(AUTH_TYPE_LOG)
            .withAction("right_clicked_change")
            .withField("phone_number", previouslyEnteredPhone)
            .send()
    }

    /**
     * No phone field is added, because no number has been entered yet when the screen appears.
     */
    suspend fun logEnterPhoneShown() {
        appMetricLogger.logEvent(AppMetricEvent.LOGIN_SCREEN_VIEW)

        logger.createInfoLog("Enter phone shown to user")
            .withType(AUTH_TYPE_LOG)
            .withAction("enter_phone_screen")
            .send()
    }

    suspend fun logGetCodeClicked(enteredPhone: String) {
        appMetricLogger.logEvent(AppMetricEvent.LOGIN_GET_CODE)

        logger.createInfoLog("User click get otp code for authorization")
            .withType(AUTH_TYPE_LOG)
            .withAction("get_code")
            .withField("phone_number", enteredPhone)
            .send()
    }

    /**
     * The when must cover every AuthProvider value, so a new provider will not compile until it
     * gets an action name here. No metric event is sent for this step.
     */
    suspend fun logAuthStarted(
        authProvider: AuthMethodConfig.AuthProvider,
        enteredPhoneForLogger: String,
    ) {
        val startAuthAction = when (authProvider) {
            AuthMethodConfig.AuthProvider.SMS -> "start_auth_sms_provider"
            AuthMethodConfig.AuthProvider.LIBVERIFY -> "start_auth_libverify"
            AuthMethodConfig.AuthProvider.MTS_ID -> "start_auth_mts_id"
        }
        logger.createInfoLog("Phone number verified and auth successfully initialized")
            .withAction(startAuthAction)
            .withType(AUTH_TYPE_LOG)
            .withField("phone_number", enteredPhoneForLogger)
            .send()
    }

    /**
     * Log entry only, with no metric event and no phone field.
     */
    suspend fun logHelpClicked() {
        logger.createInfoLog("User clicked to help button")
            .withType(AUTH_TYPE_LOG)
            .withAction("auth_support_button_clicked")
            .send()
    }

    /**
     * LibverifyAuthLogger declares the same "auth" value separately, so both classes tag their
     * entries alike.
     */
    private companion object {
        const val AUTH_TYPE_LOG = "auth"
    }
}
