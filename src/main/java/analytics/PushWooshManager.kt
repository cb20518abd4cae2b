package analytics

import android.content.Context
import inapp.InAppEventParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
class PushWooshManager(
    private val context: Context,
    private val appIdConfigs: AppIdConfigs,
) : CrashReporter {

    /**
     * Main.immediate runs launched blocks at once when already on the main thread, and
     * SupervisorJob keeps one failed tag report from cancelling the other coroutines in this
     * scope.
     */
    internal val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /**
     * Created on first use, so the app code is checked and set only when a tag or registration
     * first needs the instance.
     */
    internal val pushWoosh: PushwooshInApp by lazy {
        PushwooshInApp.getInstance().apply {
            // assert only fires when JVM assertions are enabled, so in other builds an empty app
            // code passes through to setAppCode.
            assert(appIdConfigs.pushwooshAppCode.isNotEmpty()) { "PUSHWOOSH_APP_CODE is not initialized"  }
            // The worker is started before the app code is set, on every first access of this
            // property.
            InApp.runWorker(context)
            setAppCode(appIdConfigs.pushwooshAppCode)
        }
    }

    fun start() {
        // The callback may arrive on any thread; reporting is moved back onto the main scope.
        pushWoosh.registerForPushNotifications { result ->
            scope.launch {
                if (result.isSuccess()) {
                    callReportTagInfo(describeTag("push_woosh_start", "success"), "push_woosh_start")
                } else {
                    callReportTagFailure(
                        message = describeTag("push_woosh_start", "error"),
                        error = result.error()?.message ?: "error",
                        tagName = "push_woosh_start",
                        tagValue = null,
                    )
                }
            }
        }
    }

    fun setCityTag(city: String?) {
        // A null or blank city becomes empty, and SetCityNameLambda then sends nothing.
        val value = city?.trim().orEmpty()
        scope.launch(block = SetCityNameLambda(value, this))
    }

    fun setAccountIdTag(accountId: String) {
        val value = accountId.trim()
        // Blank account ids are dropped here, before any coroutine is launched.
        if (value.isEmpty()) {
            return
        }
        scope.launch {
            // This catch covers only a synchronous throw from sendTags, not failures delivered
            // later through the callback.
            try {
                pushWoosh.sendTags(InAppEventParams.Builder().put("AccountId", value).build()) { result ->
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
        val value = country?.trim().orEmpty()
        scope.launch(block = SetCountryNameLambda(value, this))
    }

    fun setNotificationsEnabledTag(enabled: Boolean) {
        // Unlike the other setters, there is no try/catch here, so a throw from sendTags reaches
        // the scope's exception handling.
        scope.launch {
            pushWoosh.sendTags(
                InAppEventParams.Builder().put(KEY_NOTIFICATIONS_ENABLED, enabled.toString()).build()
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
        // Spaces are removed before trimming, e.g. " +1 555 01 " becomes "+1555 01" with inner
        // spaces also gone, giving "+155501". An empty result is still sent as a tag.
        val value = phoneNumber?.replace(" ", "")?.trim().orEmpty()

        scope.launch {
            pushWoosh.sendTags(InAppEventParams.Builder().put("PhoneNumber", value).build()) { result ->
                scope.launch(block = SetPhoneNumberTagLambda(result, this@PushWooshManager, value))
            }
        }
    }

    /**
     * Null pairs are skipped; each remaining pair is sent as its own tag, and only success is
     * reported through onResponse.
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
                // The exception report is launched because this method is not suspending and
                // callReportTagException is called from coroutines elsewhere.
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

    override fun applyLoggedInUserForEveryAdapter(user: User) {
        // The three setters launch independently, so their tag updates may finish in any order.
        setAccountIdTag(accountId = user.id)
        setEmailTag(email = user.email)
        setPhoneNumber(phoneNumber = user.phone)
    }

    private fun callPushwooshAsyncTag(
        key: String,
        value: String,
        onResponse: (suspend () -> Unit)? = null,
    ) {
        // The tag is built on the caller's thread before launching, so a bad key or value fails
        // here, outside the scope.
        val tag = InAppEventParams.Builder()
            .put(key, value)
            .build()

        scope.launch {
            pushWoosh.sendTags(tag) { result ->
                scope.launch {
                    if (result.isSuccess()) {
                        // With a null onResponse a success is not reported at all; failures are
                        // always reported.
                        onResponse?.invoke()
                    } else {
                        callReportTagFailure(
                            message = describeTag("${key}Tag", "error"),
                            error = result.error()?.message ?: "error",
                            tagName = "push_woosh_$key",
                            tagValue = value,
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_NOTIFICATIONS_ENABLED = "notifications_enabled"
    }
}
