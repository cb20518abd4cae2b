package analytics

import api.result.ApiResult
import app.config.UserSessionStorage
import app.data.AppPreferences
import app.preferences.UserProfileStore
import tags.InAppEventParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import push.PushWooshClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.response.ProfileResponse

private const val PUSH_WOOSH_ACTION_SET_PHONE_NUMBER_TAG = "push_woosh_set_phone_number_tag"
private const val PUSH_WOOSH_ACTION_SET_ACCOUNT_ID_TAG = "push_woosh_set_account_id_tag"
private const val PUSH_WOOSH_ACTION_SET_NOTIFICATIONS_ENABLED_TAG =
    "push_woosh_set_notifications_enabled_tag"

private const val PUSH_WOOSH_LOG_TYPE = "PushWoosh"

class PushWooshManager(
    internal val pushWoosh: PushWooshClient,
    internal val dataStoreRepository: AppPreferences,
    internal val encryptedSettingsRepository: UserSessionStorage,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
    internal val profileRepository: ProfileRepository
) : UserProfileStore {

    // Scope for reporting tag results delivered through non-suspending callbacks
    internal val scope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Builds messages such as "Get exception after set tag AccountId to PushWoosh".
     */
    internal fun formatTagStatus(tag: String, status: String): String {
        return "Get $status after set tag $tag to PushWoosh"
    }

    internal suspend fun reportTagFailure(
        message: String,
        errorMessage: String,
        actionName: String,
        tagValue: String
    ) {
        // Every report attaches the push token as user_id and the PushWoosh hwid (returned by
        // getLocale) as hwid. The same fields are used in all three report functions.
        val pushToken = encryptedSettingsRepository.getPushToken()
        logger.createErrorLog(message, errorMessage)
            .withType(PUSH_WOOSH_LOG_TYPE)
            .withAction(actionName)
            .withField("pushWooshValue", tagValue)
            .withField("user_id", pushToken)
            .withField("hwid", getLocale())
            .send()
    }

    internal suspend fun reportTagException(
        message: String,
        throwable: Throwable,
        actionName: String,
        tagValue: String
    ) {
        val pushToken = encryptedSettingsRepository.getPushToken()
        logger.createErrorLog(message, throwable)
            .withType(PUSH_WOOSH_LOG_TYPE)
            .withAction(actionName)
            .withField("pushWooshValue", tagValue)
            .withField("user_id", pushToken)
            .withField("hwid", getLocale())
            .send()
    }

    internal suspend fun reportTagInfo(
        message: String,
        actionName: String,
        tagValue: String
    ) {
        val pushToken = encryptedSettingsRepository.getPushToken()
        logger.createInfoLog(message)
            .withType(PUSH_WOOSH_LOG_TYPE)
            .withAction(actionName)
            .withField("pushWooshValue", tagValue)
            .withField("user_id", pushToken)
            .withField("hwid", getLocale())
            .send()
    }

    internal fun sendPromoPushTag(ridesCount: Int?, isPromoPushAvailable: Boolean) {
        val tagsBuilder = InAppEventParams.Builder()
            .putBoolean("PromoPushNotification", isPromoPushAvailable)

        // RidesCount is only added when known, so a missing profile still sends
        // PromoPushNotification alone.
        if (ridesCount != null) {
            tagsBuilder.putInt("RidesCount", ridesCount)
        }

        pushWoosh.sendEvent(
            tagsBuilder.build()
        )
    }

    override suspend fun setCountryCode(countryCode: String) {
        withContext(dispatcher, SetCountryNameLambda(countryCode, this@PushWooshManager))
    }

    /**
     * Despite the name, this returns the PushWoosh hwid, not a locale.
     */
    override fun getLocale(): String {
        return pushWoosh.hwid
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean) {
        withContext(dispatcher) {
            // Any failure of sendEvent is swallowed by runCatching and never logged, unlike the
            // setTag paths.
            runCatching {
                pushWoosh.sendEvent(
                    InAppEventParams.Builder()
                        .putBoolean("PromoPushNotification", enabled)
                        .build()
                )
            }
        }
    }

    /**
     * Runs on the injected dispatcher. An empty result from the digit-only filter (empty or no
     * digits in the stored value) ends the call without touching PushWoosh.
     */
    override suspend fun clearProfile() = withContext(dispatcher) {
        // Strips every non-digit character, so "+7 (900) 123-45-67" becomes "79001234567".
        val phone = Regex("[^0-9]").replace(encryptedSettingsRepository.getCulture(), "")
        if (phone.isEmpty()) return@withContext

        try {
            val tags = InAppEventParams.Builder()
                .putString("PhoneNumber", phone)
                .build()

            // The tag result arrives through a non-suspending callback, so reporting is launched
            // on the class scope. Its SupervisorJob keeps one failed report from cancelling later
            // ones.
            pushWoosh.setTag(
                tags = tags,
                tagsResult = { result -> scope.launch(block = SetPhoneNumberTagLambda(result, this@PushWooshManager, phone)) },
            )
        } catch (e: Exception) {
            reportTagException(
                formatTagStatus("PhoneNumber", "exception"),
                e,
                PUSH_WOOSH_ACTION_SET_PHONE_NUMBER_TAG,
                phone
            )
        }
    }

    override suspend fun refreshProfile() = withContext(dispatcher) {
        val accountId = encryptedSettingsRepository.getPushToken()
        // An empty push token skips tagging entirely, so no empty AccountId is ever sent.
        if (accountId.isEmpty()) return@withContext

        try {
            val tags = InAppEventParams.Builder()
                .putString("AccountId", accountId)
                .build()

            pushWoosh.setTag(
                tags = tags,
                tagsResult = { result -> scope.launch(block = SetAccountIdTagLambda(result,
                    this@PushWooshManager, accountId
                )) },
            )
        } catch (e: Exception) {
            reportTagException(
                formatTagStatus("AccountId", "exception"),
                e,
                PUSH_WOOSH_ACTION_SET_ACCOUNT_ID_TAG,
                accountId
            )
        }
    }

    /**
     * No guard for this flag: both true and false are always submitted as "notifications_enabled".
     */
    override suspend fun setMarketingEnabled(enabled: Boolean) = withContext(dispatcher) {
        try {
            pushWoosh.setTag(
                tags = InAppEventParams.Builder()
                    .putBoolean("notifications_enabled", enabled)
                    .build(),
                tagsResult = { result -> scope.launch(block = SetNotificationsEnabledTagLambda(result,
                    this@PushWooshManager, enabled
                )) },
            )
        } catch (e: Exception) {
            reportTagException(
                formatTagStatus("notifications_enabled", "exception"),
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
            // The false argument is passed through to getProfile unchanged. Any non-success result
            // leaves profile null, so ridesCount becomes null and RidesCount is omitted.
            val profileResult = profileRepository.getProfile(false)
            // The cast accepts a null data value, because the target type is nullable.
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
}
