/*
 * Forwards app events to the PushWoosh in-app manager on the injected dispatcher and logs failures
 * through the core logger. Each event method calls postEvent with an event name and an optional
 * tags bundle. It then passes the callback result to a handler object, which is launched in this
 * class's own scope together with a reference to this instance. Exceptions thrown while posting
 * are caught and reported through logErrorToPushWoosh, using a message from buildStatusMessage.
 * Both log helpers add the push token from session storage and the device hwid to every record.
 */
package analytics

import app.config.UserSessionStorage
import app.preferences.AppSettingsStore
import com.pushwoosh.Pushwoosh
import com.pushwoosh.inapp.InAppManager
import com.pushwoosh.tags.TagsBundle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

/**
 * Posts in-app events to PushWoosh on the given dispatcher.
 */
class PushWooshEventSender(
    private val pushWooshInstance: Pushwoosh,
    internal val inAppManagerInstance: InAppManager,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
    private val encryptedSettingsRepository: UserSessionStorage
) : AppSettingsStore {

    /**
     * Long-lived scope for the result handlers, built from the same dispatcher plus its own Job.
     * Coroutines launched from postEvent callbacks are therefore not children of the caller's
     * coroutine, and cancelling the caller does not cancel them.
     */
    internal val scope = CoroutineScope(dispatcher + Job())

    /**
     * Despite its name, this posts the profile_screen_view event with no tags. It returns as soon
     * as postEvent returns and does not wait for the callback or the handler it launches.
     */
    override suspend fun loadSettings() {
        withContext(dispatcher) {
            try {
                // Only exceptions thrown synchronously by postEvent, or while building its
                // arguments, reach the catch below. A result delivered to the callback is passed
                // as-is to the handler object.
                inAppManagerInstance.postEvent(
                    "profile_screen_view",
                    null
                ) { result ->
                    scope.launch(block = SendProfileScreenViewEvent(result, this@PushWooshEventSender))
                }
            } catch (e: Exception) {
                // The action is the prefixed push_woosh_send_profile_screen_view_event, while
                // pushWooshValue is the bare event name. The message reads "Get exception after
                // set event profile_screen_view to PushWoosh".
                logErrorToPushWoosh(
                    buildStatusMessage("profile_screen_view", "exception"),
                    e,
                    "push_woosh_send_profile_screen_view_event",
                    "profile_screen_view"
                )
            }
        }
    }

    /**
     * Posts a caller-chosen event name with an empty tags bundle rather than null, unlike the
     * fixed-name methods.
     */
    override suspend fun sendEvent(name: String) {
        withContext(dispatcher) {
            try {
                inAppManagerInstance.postEvent(
                    name,
                    TagsBundle.Builder().build()
                ) { result ->
                    scope.launch(block = SendScreenEvent(result, this@PushWooshEventSender, name))
                }
            } catch (e: Exception) {
                // Here the raw name serves as both the log action and pushWooshValue, so failures
                // are not grouped under a push_woosh_send_ prefix.
                logErrorToPushWoosh(
                    buildStatusMessage(name, "exception"),
                    e,
                    name,
                    name
                )
            }
        }
    }

    /**
     * Despite its name, this posts card_verify_success with no tags and logs synchronous failures
     * under push_woosh_send_card_verify_success_event.
     */
    override suspend fun markRatePromptShown() {
        withContext(dispatcher) {
            try {
                inAppManagerInstance.postEvent(
                    "card_verify_success",
                    null
                ) { result ->
                    scope.launch(block = SendCardVerifyEvent(result, this@PushWooshEventSender))
                }
            } catch (e: Exception) {
                logErrorToPushWoosh(
                    buildStatusMessage("card_verify_success", "exception"),
                    e,
                    "push_woosh_send_card_verify_success_event",
                    "card_verify_success"
                )
            }
        }
    }

    /**
     * Despite its name, this posts promocode_screen_view with no tags and logs synchronous
     * failures under push_woosh_send_promocode_screen_view_event.
     */
    override suspend fun resetOnboarding() {
        withContext(dispatcher) {
            try {
                inAppManagerInstance.postEvent(
                    "promocode_screen_view",
                    null
                ) { result ->
                    scope.launch(block = SendPromocodeScreenViewEvent(result, this@PushWooshEventSender))
                }
            } catch (e: Exception) {
                logErrorToPushWoosh(
                    buildStatusMessage("promocode_screen_view", "exception"),
                    e,
                    "push_woosh_send_promocode_screen_view_event",
                    "promocode_screen_view"
                )
            }
        }
    }

    /**
     * Despite its name, this posts wallet_screen_view with no tags and logs synchronous failures
     * under push_woosh_send_wallet_screen_view_event.
     */
    override suspend fun syncSettings() {
        withContext(dispatcher) {
            try {
                inAppManagerInstance.postEvent(
                    "wallet_screen_view",
                    null
                ) { result ->
                    scope.launch(block = SendWalletScreenViewEvent(result, this@PushWooshEventSender))
                }
            } catch (e: Exception) {
                logErrorToPushWoosh(
                    buildStatusMessage("wallet_screen_view", "exception"),
                    e,
                    "push_woosh_send_wallet_screen_view_event",
                    "wallet_screen_view"
                )
            }
        }
    }

    /**
     * Despite its name, this posts email_screen_view with no tags and logs synchronous failures
     * under push_woosh_send_email_screen_view_event.
     */
    override suspend fun clearSession() {
        withContext(dispatcher) {
            try {
                inAppManagerInstance.postEvent(
                    "email_screen_view",
                    null
                ) { result ->
                    scope.launch(block = SendEmailScreenViewEvent(result, this@PushWooshEventSender))
                }
            } catch (e: Exception) {
                logErrorToPushWoosh(
                    buildStatusMessage("email_screen_view", "exception"),
                    e,
                    "push_woosh_send_email_screen_view_event",
                    "email_screen_view"
                )
            }
        }
    }

    /**
     * Sends tariff_name as a string tag and insurance_activated as a boolean tag. For example,
     * ("Basic", true) posts tariff_selected with tariff_name=Basic and insurance_activated=true.
     */
    override suspend fun sendTariffSelectedEvent(tariffName: String, insuranceActivated: Boolean) {
        withContext(dispatcher) {
            try {
                inAppManagerInstance.postEvent(
                    "tariff_selected",
                    TagsBundle
                        .Builder()
                        .putString("tariff_name", tariffName)
                        .putBoolean("insurance_activated", insuranceActivated)
                        .build()
                ) { result ->
                    scope.launch(block = SendTariffSelectedEvent(result, this@PushWooshEventSender))
                }
            } catch (e: Exception) {
                logErrorToPushWoosh(
                    buildStatusMessage("tariff_selected", "exception"),
                    e,
                    "push_woosh_send_tariff_selected_event",
                    "tariff_selected"
                )
            }
        }
    }

    /**
     * The parameter is sent under the tag key subs_activated, so the tag key differs from the
     * parameter name.
     */
    override suspend fun sendSubscriptionRenewalEvent(subscriptionActivated: Boolean) {
        withContext(dispatcher) {
            try {
                inAppManagerInstance.postEvent(
                    "subscription_renewal",
                    TagsBundle
                        .Builder()
                        .putBoolean("subs_activated", subscriptionActivated)
                        .build()
                ) { result ->
                    scope.launch(block = SendSubscriptionRenewalEvent(result, this@PushWooshEventSender))
                }
            } catch (e: Exception) {
                logErrorToPushWoosh(
                    buildStatusMessage("subscription_renewal", "exception"),
                    e,
                    "push_woosh_send_subscription_renewal_event",
                    "subscription_renewal"
                )
            }
        }
    }

    /**
     * Логирует ошибку отправки события в PushWoosh
     */
    internal suspend fun logErrorToPushWoosh(
        message: String,
        throwable: Throwable?,
        action: String,
        pushWooshValue: String
    ) {
        // With a null throwable nothing is logged at all, not even the message, and the push token
        // is never read.
        if (throwable == null) return

        // Получаем токен для идентификации пользователя
        val userId = encryptedSettingsRepository.getPushToken()

        // Builds an error record of type PushWoosh with the given action and pushWooshValue. The
        // push token read above is stored as user_id.
        val loggable = logger.createErrorLog(message, throwable)
            .withType("PushWoosh")
            .withAction(action)
            .withField("pushWooshValue", pushWooshValue)
            .withField("user_id", userId)

        // The device hwid from the PushWoosh instance is added last, and send then dispatches the
        // completed record.
        loggable.withField("hwid", pushWooshInstance.hwid)
            .send()
    }

    /**
     * Логирует информационное событие в PushWoosh
     */
    internal suspend fun logInfoToPushWoosh(
        message: String,
        action: String,
        pushWooshValue: String
    ) {
        // Получаем токен для идентификации пользователя
        val userId = encryptedSettingsRepository.getPushToken()

        // Info counterpart of the error helper, with the same type, action, value, user_id and
        // hwid fields. It has no guard and always sends.
        val loggable = logger.createInfoLog(message)
            .withType("PushWoosh")
            .withAction(action)
            .withField("pushWooshValue", pushWooshValue)
            .withField("user_id", userId)

        loggable.withField("hwid", pushWooshInstance.hwid)
            .send()
    }

    /**
     * Форматирует сообщение о статусе, полученном после отправки события
     */
    internal fun buildStatusMessage(eventName: String, status: String): String {
        // For example, ("tariff_selected", "exception") gives "Get exception after set event
        // tariff_selected to PushWoosh".
        return "Get $status after set event $eventName to PushWoosh"
    }

    private companion object
}
