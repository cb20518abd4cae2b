/*
 * Pushes user attributes to Pushwoosh as tags and logs the outcome of most tag updates through the
 * app logger. Non-suspend setters launch on the shared main-thread scope, and each sendTags
 * callback launches again on that scope. It hands its result either to a Set…Lambda object or to
 * an inline branch that calls one of the three callReport methods. The suspend UserProfileStore
 * overrides run on the injected dispatcher, either running a lambda object as the withContext
 * block or calling pushWooshClient.setTag. Reports carry the log type, the push token and the
 * client hwid.
 */
package analytics

import android.content.Context
import api.result.ApiResult
import app.config.UserSessionStorage
import app.data.AppPreferences
import app.preferences.UserProfileStore
import com.pushwoosh.Pushwoosh
import com.pushwoosh.tags.TagsBundle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import push.PushWooshClient
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.response.ProfileResponse

/**
 * Log action names used by the exception reports of clearProfile, refreshProfile and
 * setMarketingEnabled; they equal the literals the matching lambda objects pass, so success,
 * failure and exception logs for one tag share an action.
 */
private const val PUSH_WOOSH_ACTION_SET_PHONE_NUMBER_TAG = "push_woosh_set_phone_number_tag"
private const val PUSH_WOOSH_ACTION_SET_ACCOUNT_ID_TAG = "push_woosh_set_account_id_tag"
private const val PUSH_WOOSH_ACTION_SET_NOTIFICATIONS_ENABLED_TAG =
    "push_woosh_set_notifications_enabled_tag"

/**
 * Log type attached to every report made through the three callReport methods.
 */
private const val PUSH_WOOSH_LOG_TYPE = "PushWoosh"

@Suppress("TooManyFunctions")
class PushWooshManager(
    private val context: Context,
    private val appIdConfigs: AppIdConfigs,
    internal val pushWooshClient: PushWooshClient,
    internal val dataStoreRepository: AppPreferences,
    internal val encryptedSettingsRepository: UserSessionStorage,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
    internal val profileRepository: ProfileRepository
) : CrashReporter, UserProfileStore {

    /**
     * Shared by this class and the lambda objects. SupervisorJob keeps one failed child from
     * cancelling the others, and Main.immediate runs a launch in place when already on the main
     * thread instead of posting it.
     */
    internal val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /**
     * Built on first access under lazy's default lock; setup starts the in-app worker and sets the
     * app id, so the first tag call triggers it. The assert is checked only when JVM assertions
     * are enabled.
     */
    internal val pushWoosh: Pushwoosh by lazy {
        Pushwoosh.getInstance().apply {
            assert(appIdConfigs.pushwooshAppCode.isNotEmpty()) { "PUSHWOOSH_APP_CODE is not initialized"  }
            InApp.runWorker(context)
            setAppId(appIdConfigs.pushwooshAppCode)
        }
    }

    /**
     * The registration result arrives in a callback, so logging is launched on the scope; on
     * failure the exception message, or "error" when it is absent, goes into the report.
     */
    fun start() {
        pushWoosh.registerForPushNotifications { result ->
            scope.launch {
                if (result.isSuccess()) {
                    callReportTagInfo(describeTag("push_woosh_start", "success"), "push_woosh_start")
                } else {
                    callReportTagFailure(
                        message = describeTag("push_woosh_start", "error"),
                        error = result.exception?.message ?: "error",
                        tagName = "push_woosh_start",
                        tagValue = null,
                    )
                }
            }
        }
    }

    fun setCityTag(city: String?) {
        // Null becomes ""; SetCityNameLambda skips empty values, so a null or blank city sends
        // nothing.
        val value = city?.trim().orEmpty()
        scope.launch(block = SetCityNameLambda(value, this))
    }

    fun setAccountIdTag(accountId: String) {
        val value = accountId.trim()
        // Blank ids, e.g. "  ", trim to "" and return before any coroutine starts.
        if (value.isEmpty()) {
            return
        }
        scope.launch {
            // The try covers only a synchronous throw from the builder or sendTags; a failure
            // delivered in the callback is reported by SetAccountIdTagLambda instead.
            try {
                pushWoosh.sendTags(TagsBundle.Builder().putString("AccountId", value).build()) { result ->
                    scope.launch(block = SetAccountIdTagLambda(result, this@PushWooshManager, value))
                }
            } catch (e: Exception) {
                callReportTagException(
                    message = describeTag("AccountId", "exception"),
                    error = e,
                    tagName = "push_woosh_set_account_id_tag",
                    tagValue = value,
                )
            }
        }
    }

    fun setCountryTag(country: String?) {
        // Same null and blank handling as setCityTag, through SetCountryNameLambda.
        val value = country?.trim().orEmpty()
        scope.launch(block = SetCountryNameLambda(value, this))
    }

    /**
     * Sends the flag as the string "true" or "false" under notifications_enabled, while
     * setMarketingEnabled uses the same key with putBoolean; both report through
     * SetNotificationsEnabledTagLambda.
     */
    fun setNotificationsEnabledTag(enabled: Boolean) {
        scope.launch {
            pushWoosh.sendTags(
                TagsBundle.Builder().putString(KEY_NOTIFICATIONS_ENABLED, enabled.toString()).build()
            ) { result ->
                scope.launch(block = SetNotificationsEnabledTagLambda(result, this@PushWooshManager, enabled))
            }
        }
    }

    fun setEmailTag(email: String?) {
        val value = email?.trim().orEmpty()
        scope.launch(block = SetEmailLambda(value, this))
    }

    fun setPhoneNumber(phoneNumber: String?) {
        // Spaces are removed, e.g. "1 2 3" becomes "123"; unlike the account id setter, an empty
        // result is still sent.
        val value = phoneNumber?.replace(" ", "")?.trim().orEmpty()

        scope.launch {
            pushWoosh.sendTags(TagsBundle.Builder().putString("PhoneNumber", value).build()) { result ->
                scope.launch(block = SetPhoneNumberTagLambda(result, this@PushWooshManager, value))
            }
        }
    }

    /**
     * Null pairs are dropped and each remaining pair is sent as its own tag, so one call may
     * produce several requests and success logs. The catch sees only exceptions thrown while
     * queueing, since callPushwooshAsyncTag returns once it has launched; callback failures are
     * reported inside that method.
     */
    override fun applySystemPropertiesForAllAdapters(pieces: List<Pair<String, String>?>) {
        pieces.filterNotNull().forEach { (key, value) ->
            try {
                callPushwooshAsyncTag(key, value) {
                    callReportTagInfo(
                        message = describeTag("SystemProperties:$key", "success"),
                        tagName = "pushwoosh_system_props_apply",
                        tagValue = null,
                    )
                }
            } catch (e: Exception) {
                scope.launch {
                    callReportTagException(
                        message = describeTag("SystemProperties:$key", "exception"),
                        error = e,
                        tagName = "pushwoosh_system_props_apply",
                        tagValue = null,
                    )
                }
            }
        }
    }

    /**
     * Three independent launches, so the account, e-mail and phone tags may finish and log in any
     * order.
     */
    override fun applyLoggedInUserForEveryAdapter(user: User) {
        setAccountIdTag(accountId = user.id)
        setEmailTag(email = user.email)
        setPhoneNumber(phoneNumber = user.phone)
    }

    /**
     * On success onResponse runs in a fresh coroutine on the scope. On failure the tag value is
     * logged under action push_woosh_<key>; e.g. key "os" gives action push_woosh_os and the
     * message "Get error after set tag osTag to PushWoosh".
     */
    private fun callPushwooshAsyncTag(
        key: String,
        value: String,
        onResponse: (suspend () -> Unit)? = null,
    ) {
        val tag = TagsBundle.Builder()
            .putString(key, value)
            .build()

        scope.launch {
            pushWoosh.sendTags(tag) { result ->
                scope.launch {
                    if (result.isSuccess()) {
                        onResponse?.invoke()
                    } else {
                        callReportTagFailure(
                            message = describeTag("${key}Tag", "error"),
                            error = result.exception?.message ?: "error",
                            tagName = "push_woosh_$key",
                            tagValue = value,
                        )
                    }
                }
            }
        }
    }

    /**
     * E.g. ("Email", "success") gives "Get success after set tag Email to PushWoosh".
     */
    internal fun describeTag(tag: String, status: String): String {
        return "Get $status after set tag $tag to PushWoosh"
    }

    /**
     * Takes the failure as text, for callback results whose exception may be null;
     * callReportTagException takes the Throwable itself. All three reporters read the push token
     * first and log it as user_id, with getLocale's value as hwid and a null tag value logged as
     * "".
     */
    internal suspend fun callReportTagFailure(
        message: String,
        error: String,
        tagName: String,
        tagValue: String?
    ) {
        val pushToken = encryptedSettingsRepository.getPushToken()
        logger.createErrorLog(message, error)
            .withType(PUSH_WOOSH_LOG_TYPE)
            .withAction(tagName)
            .withField("pushWooshValue", tagValue.orEmpty())
            .withField("user_id", pushToken)
            .withField("hwid", getLocale())
            .send()
    }

    internal suspend fun callReportTagException(
        message: String,
        error: Throwable,
        tagName: String,
        tagValue: String?
    ) {
        val pushToken = encryptedSettingsRepository.getPushToken()
        logger.createErrorLog(message, error)
            .withType(PUSH_WOOSH_LOG_TYPE)
            .withAction(tagName)
            .withField("pushWooshValue", tagValue.orEmpty())
            .withField("user_id", pushToken)
            .withField("hwid", getLocale())
            .send()
    }

    internal suspend fun callReportTagInfo(
        message: String,
        tagName: String,
        tagValue: String? = null
    ) {
        val pushToken = encryptedSettingsRepository.getPushToken()
        logger.createInfoLog(message)
            .withType(PUSH_WOOSH_LOG_TYPE)
            .withAction(tagName)
            .withField("pushWooshValue", tagValue.orEmpty())
            .withField("user_id", pushToken)
            .withField("hwid", getLocale())
            .send()
    }

    /**
     * RidesCount is added only when known, so a null count sends just PromoPushNotification; the
     * bundle goes through pushWooshClient.sendEvent, not sendTags, and its outcome is not logged.
     */
    internal fun sendPromoPushTag(ridesCount: Int?, isPromoPushAvailable: Boolean) {
        val tagsBuilder = TagsBundle.Builder()
            .putBoolean("PromoPushNotification", isPromoPushAvailable)

        if (ridesCount != null) {
            tagsBuilder.putInt("RidesCount", ridesCount)
        }

        pushWooshClient.sendEvent(
            tagsBuilder.build()
        )
    }

    override suspend fun setCountryCode(countryCode: String) {
        // The lambda object runs as the withContext block, so the caller waits only until the tag
        // is queued; its result is logged later on the scope. An empty code sends nothing.
        withContext(dispatcher, SetCountryNameLambda(countryCode, this@PushWooshManager))
    }

    /**
     * Returns the client's hwid, which every report logs under the hwid field.
     */
    override fun getLocale(): String {
        return pushWooshClient.hwid
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean) {
        // runCatching discards any failure and the result, so callers get no error and nothing is
        // logged.
        withContext(dispatcher) {
            runCatching {
                pushWooshClient.sendEvent(
                    TagsBundle.Builder()
                        .putBoolean("PromoPushNotification", enabled)
                        .build()
                )
            }
        }
    }

    override suspend fun clearProfile() = withContext(dispatcher) {
        // Keeps only the digits of getCulture(), e.g. "a1-2b" gives "12"; with no digits the
        // method returns without sending.
        val phone = Regex("[^0-9]").replace(encryptedSettingsRepository.getCulture(), "")
        if (phone.isEmpty()) return@withContext

        try {
            val tags = TagsBundle.Builder()
                .putString("PhoneNumber", phone)
                .build()

            // setTag's result callback runs outside this block, so its logging is launched on the
            // scope; the catch covers only a synchronous throw.
            pushWooshClient.setTag(
                tags = tags,
                tagsResult = { result -> scope.launch(block = SetPhoneNumberTagLambda(result, this@PushWooshManager, phone)) },
            )
        } catch (e: Exception) {
            callReportTagException(
                describeTag("PhoneNumber", "exception"),
                e,
                PUSH_WOOSH_ACTION_SET_PHONE_NUMBER_TAG,
                phone
            )
        }
    }

    override suspend fun refreshProfile() = withContext(dispatcher) {
        // The push token is sent as the AccountId tag; an empty token stops here.
        val accountId = encryptedSettingsRepository.getPushToken()
        if (accountId.isEmpty()) return@withContext

        try {
            val tags = TagsBundle.Builder()
                .putString("AccountId", accountId)
                .build()

            pushWooshClient.setTag(
                tags = tags,
                tagsResult = { result -> scope.launch(block = SetAccountIdTagLambda(result,
                    this@PushWooshManager, accountId
                )) },
            )
        } catch (e: Exception) {
            callReportTagException(
                describeTag("AccountId", "exception"),
                e,
                PUSH_WOOSH_ACTION_SET_ACCOUNT_ID_TAG,
                accountId
            )
        }
    }

    /**
     * Same key as setNotificationsEnabledTag but sent as a boolean; results and exceptions are
     * logged the way clearProfile's are.
     */
    override suspend fun setMarketingEnabled(enabled: Boolean) = withContext(dispatcher) {
        try {
            pushWooshClient.setTag(
                tags = TagsBundle.Builder()
                    .putBoolean("notifications_enabled", enabled)
                    .build(),
                tagsResult = { result -> scope.launch(block = SetNotificationsEnabledTagLambda(result,
                    this@PushWooshManager, enabled
                )) },
            )
        } catch (e: Exception) {
            callReportTagException(
                describeTag("notifications_enabled", "exception"),
                e,
                PUSH_WOOSH_ACTION_SET_NOTIFICATIONS_ENABLED_TAG,
                enabled.toString()
            )
        }
    }

    override suspend fun setEmail(email: String) {
        withContext(dispatcher, SetEmailLambda(email, this@PushWooshManager))
    }

    override suspend fun setCityName(cityNameEng: String) {
        withContext(dispatcher, SetCityNameLambda(cityNameEng, this@PushWooshManager))
    }

    override suspend fun setUserName(userName: String) {
        withContext(dispatcher, SetUserNameLambda(userName, this@PushWooshManager))
    }

    override suspend fun logout() {
        withContext(dispatcher) {
            // A non-success result leaves profile null, so ridesCount is null and RidesCount is
            // left out of the event.
            val profileResult = profileRepository.getProfile(false)
            val profile = (profileResult as? ApiResult.ApiResultSuccess<*>)?.data as ProfileResponse?

            runCatching {
                val ridesCount = profile
                    ?.statisticsResponse
                    ?.tripCount
                val insuranceAccepted = dataStoreRepository.isInsuranceAccepted()
                sendPromoPushTag(ridesCount, insuranceAccepted)
            }
        }
    }

    companion object {
        private const val KEY_NOTIFICATIONS_ENABLED = "notifications_enabled"
    }
}
