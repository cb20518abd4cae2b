/*
 * Runs a fixed sequence of startup steps as a pending action. awaitCompletion reports a code to
 * the Amplitude logger, initializes platform services, logs device info, stores the AppsFlyer id,
 * and then clears push tokens if notifications are enabled. Several steps read and write the same
 * UserSessionStorage, so their order decides which stored values each step sees.
 */
package ru.altavan.app

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import app.amplitude.logging.AmplitudeLogger
import app.auth2.AuthSession
import app.config.UserSessionStorage
import app.payment.ui3.PendingAction
import app.preferences.PushTokenStore
import app.util2.AnimationUtils2
import app.util3.FeatureCheck
import buildinfo.BuildInfo
import com.appsflyer.AppsFlyerLib
import metrics.AppMetricLogger
import ru.pelraro.libverify.api.f_2

class StartupTask(
    private val application: Application,
    private val endpointResolver: AuthSession,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val amplitudeLogger: AmplitudeLogger,
    private val appMetricLogger: AppMetricLogger,
    private val pushWooshRepository: PushTokenStore,
    private val configurationRepository: BuildInfo
) : PendingAction {
    /**
     * The action counts as pending only while App.isForeground is true.
     */
    override fun isPending(): Boolean = App.isForeground

    override suspend fun awaitCompletion() {
        amplitudeLogger.sendAmplitudeKey(configurationRepository.code)

        initPlatformServices()
        // This runs before setCustomerId, so the AppsFlyer id it logs is the one already stored,
        // not the one saved later in this call.
        sendDeviceInfo()
        setCustomerId()

        val notificationsEnabled = NotificationManagerCompat.from(application).areNotificationsEnabled()
        if (notificationsEnabled) pushWooshRepository.clearTokens()
    }

    private suspend fun initPlatformServices() {
        // setAuthorized(true) happens only when this check passes, but clearSession below runs in
        // both cases and always comes after it.
        if (FeatureCheck.isServiceAvailable()) {
            f_2.e(application.applicationContext).t(null)
            endpointResolver.setAuthorized(true)
        }
        endpointResolver.clearSession()
    }

    private suspend fun sendDeviceInfo() {
        val pushNotifId = encryptedSettingsRepository.getPushToken()
        val lang = encryptedSettingsRepository.getCulture()
        val afi = encryptedSettingsRepository.getAppsFlyerUid()
        // The value is inverted, so the logger receives true when animations are turned off.
        val areAnimationsDisabled: Boolean = with(receiver = AnimationUtils2) {
            !areAnimationsEnabled(application.contentResolver)
        }
        appMetricLogger.logDeviceInfo(pushNotifId, lang, "", afi, areAnimationsDisabled)
    }

    private suspend fun setCustomerId() {
        val appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(application.applicationContext)
        // If AppsFlyer returns a null id, an empty string is stored instead.
        encryptedSettingsRepository.saveAppsFlyerUid(appsFlyerUid ?: "")
        AppsFlyerLib.getInstance().setCustomerUserId(encryptedSettingsRepository.getPushToken())
    }
}
