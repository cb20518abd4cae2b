/*
 * Runs the follow-up work after a successful login and clears embedded web data. onAuthSuccess
 * first refreshes transport models and registers the device in parallel on the IO dispatcher, and
 * waits for both. It then logs the auth provider state and the login event, syncs the marketing
 * flag and updates feature configs for the phone number. Last, it refreshes cashback points only
 * when two conditions both hold. sendDeviceInfo is called only from onAuthSuccess.
 */
package auth

import android.app.Application
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebStorage
import api.result.ApiResult
import app.amplitude.logging.AmplitudeLogger
import app.buildinfo.BuildConfig as AppBuildConfig
import app.cashback.data.WelviRexRepository
import app.data.AppPreferences
import app.geo2.LocationProvider
import app.preferences.UserProfileStore
import app.profile.api.ProfileRepository2
import app.transport.TransportRepository
import app.util3.DeviceIdProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import featuretoggle.FeatureToggler
import ru.altavan.base_profile.api.entity.DeviceInfo
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

class LoginInteractor(
    private val buildConfig: AppBuildConfig,
    private val dataStoreRepository: AppPreferences,
    private val amplitudeLogger: AmplitudeLogger,
    private val transportInteractor: TransportRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val featureTogglerInteractor: FeatureToggler,
    private val subscriptionRepository: SubscriptionRepository,
    private val pushWooshTagsRepository: UserProfileStore,
    private val welviRexRepository: WelviRexRepository,
    private val geolocationManager: LocationProvider,
    private val profileInteractor: ProfileRepository2,
    private val application: Application,
    private val logger: Logger
) {
    /**
     * Removes all cookies and web storage data, flushing cookies so their removal is written to
     * persistent storage.
     */
    fun clearWebData() {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        WebStorage.getInstance().deleteAllData()
    }

    suspend fun onAuthSuccess(phoneNumber: String) = withContext(Dispatchers.IO) {
        // Both loads must finish before continuing; if either throws, the failure cancels the
        // enclosing scope and propagates out of onAuthSuccess, so none of the steps below run.
        awaitAll(
            async { transportInteractor.loadTransportModels(forceUpdate = true) },
            async { sendDeviceInfo() },
        )

        // True only when the configured provider type is LIBVERIFY; a null config gives false.
        val authProvider = flagrConfigRepository.getAuthProvider()?.type == AuthMethodConfig.AuthProvider.LIBVERIFY
        amplitudeLogger.logLibVerifyState(authProvider)
        // The phone number is logged with non-digits stripped, e.g. "+7 (900) 123-45-67" becomes
        // "79001234567".
        logger.createInfoLog("User successfully logged in")
            .withType("auth")
            .withAction("success")
            .withField(
                "phone_number",
                phoneNumber.filter { it.isDigit() }
            )
            .send()
        // Whether marketing notifications are enabled follows the stored isInsuranceAccepted
        // value.
        val acceptMarketingNotification = dataStoreRepository.isInsuranceAccepted()
        pushWooshTagsRepository.setMarketingEnabled(acceptMarketingNotification)
        featureTogglerInteractor.updateFlagrConfigs(phoneNumber)

        val cashbackEnabled = flagrConfigRepository.getWelviRexRidePaymentConfig()?.welviRexEnabled
        // A failed call, null data or no matching entry all yield false; only an active MTS_PRIME
        // subscription counts.
        val mtsPrime =
            (subscriptionRepository.getMySubscriptions() as? ApiResult.ApiResultSuccess)?.data?.any {
                it.code == SubscriptionType.MTS_PRIME && it.isStatusActive
            } ?: false
        // Points refresh only when cashback is explicitly enabled (null counts as off) and
        // mtsPrime is true.
        if (cashbackEnabled == true) {
            if (mtsPrime) {
                welviRexRepository.refreshPoints(true)
            }
        }
    }

    /**
     * Gathers coordinates, device id, SDK level, the app version as "name (code)" and manufacturer
     * plus model, then registers the device; lat and lng are null when no coordinates are
     * returned.
     */
    private suspend fun sendDeviceInfo() = withContext(Dispatchers.IO) {
        val coords = geolocationManager.getCoordinates()

        val deviceId = DeviceIdProvider.getDeviceId(context = application.applicationContext)

        val os = Build.VERSION.SDK_INT.toString()
        val appVersion =  "${buildConfig.versionName} (${buildConfig.versionCode})"
        val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"

        profileInteractor.registerDevice(
            DeviceInfo(
                uniqueId = deviceId,
                phoneModel = deviceName,
                osVersion = os,
                appVersion = appVersion,
                lat = coords?.latitude,
                lng = coords?.longitude,
            )
        )
    }
}
