/*
 * Runs the splash-screen startup work: the auth check, data initialization, device registration,
 * toggle refresh, old-file cleanup and analytics logging. On the signed-in path, checkAuth may
 * first fetch a code, then calls initializeData, which hands the onLoggedIn callback to
 * InitializeDataLambda inside an APM trace. Blocking work such as file access, device info and
 * toggle storage is moved to Dispatchers.IO. The controller keeps no mutable state of its own, so
 * shared state lives in the injected preferences, storage and repositories.
 */
package app.splash

import android.app.Application
import android.os.Build
import app.amplitude.logging.AmplitudeLogger
import app.auth3.CodeAvailabilityChecker
import app.auth3.VerificationCodeGateway
import app.config.UserSessionStorage
import app.data.AppPreferences
import app.geo2.LocationProvider
import app.profile.api.ProfileRepository2
import app.transport.TransportRepository
import app.util3.DeviceIdProvider
import app.util3.PhoneNumberHelper
import api.result.ApiResult.ApiResultError
import apm.ApmRepository
import apm.TraceFlow
import buildinfo.BuildInfo
import featuretoggle.FeatureToggler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import subscription.SubscriptionActions
import telvofen.TestToggleMapper
import java.io.File
import java.util.Calendar
import java.util.Date
import ru.altavan.base_profile.api.entity.DeviceInfo
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.LoggerFlagsManager
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_splash.domain.entity.SplashStatus

/**
 * Every method delegates to the injected collaborators and only reads its constructor values.
 */
class SplashController(
    internal val versionCode: String,
    internal val versionName: String,
    internal val application: Application,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val featureTogglerInteractor: FeatureToggler,
    internal val profileInteractor: ProfileRepository2,
    private val transportInteractor: TransportRepository,
    internal val dataStoreRepository: AppPreferences,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val amplitudeLogger: AmplitudeLogger,
    private val phoneNumberManager: PhoneNumberHelper,
    private val subscriptionPromotionInteractor: SubscriptionActions,
    internal val apmRepository: ApmRepository,
    internal val geolocationManager: LocationProvider,
    private val loggerFlagsManager: LoggerFlagsManager,
    internal val logger: Logger,
    private val refreshTokenHandler: VerificationCodeGateway,
    internal val configurationRepository: BuildInfo,
    private val refreshTokenValidator: CodeAvailabilityChecker
) {
    companion object {
        // Files last modified before this many days ago are removed
        private const val CREATE_DAYS = -14
        /**
         * This is the analytics state that logSplashStatus sends for SplashStatus.NetworkError.
         */
        private const val NETWORK_ERROR_STATUS = "network_error"
    }

    /**
     * Only clears the stored subscription through SubscriptionActions, and nothing is loaded here.
     */
    internal suspend fun doLoadSubscriptionPromotion() {
        subscriptionPromotionInteractor.clearSubscription()
    }

    /**
     * Returns whatever traceFlow returns. InitializeDataLambda receives the IO coroutine scope,
     * this controller and the callback, so whether and when onInitialized runs is decided inside
     * that lambda.
     */
    private suspend fun initializeData(onInitialized: () -> Unit) = withContext(Dispatchers.IO) {
        logger.createInfoLog(message = "initializing data start")
            .withAction(
                action = "initialize_data_action"
            )
            .withType(type = "splash")
            .send()

        // The tracer is initialized on every call, before the trace flow is started.
        apmRepository.initTracer()
        apmRepository.traceFlow(
            TraceFlow.INITIALIZE_DATA,
            InitializeDataLambda(this, this@SplashController, onInitialized)
        )
    }

    internal suspend fun activateTransport() {
        // Passes true on each call, and the result is not inspected.
        transportInteractor.loadTransportModels(true)
    }

    /**
     * The parameters shadow the constructor properties of the same names, so the reported version
     * is whatever the caller passes. For example, versionName "2.3.1" with versionCode "231" gives
     * appVersion "2.3.1 (231)".
     */
    internal suspend fun doSendDeviceInfo(versionCode: String, versionName: String) {
        withContext(Dispatchers.IO) {
            // A null location still registers the device, with lat and lng left null.
            val location = geolocationManager.getCoordinates()
            val deviceInfo = DeviceInfo(
                uniqueId = DeviceIdProvider.getDeviceId(application.applicationContext),
                phoneModel = "${Build.MANUFACTURER} ${Build.MODEL}",
                osVersion = Build.VERSION.SDK_INT.toString(),
                appVersion = "$versionName ($versionCode)",
                lat = location?.latitude,
                lng = location?.longitude
            )

            profileInteractor.registerDevice(deviceInfo)
        }
    }

    internal suspend fun refreshFeatureToggles() {
        featureTogglerInteractor.updateFlagrConfigs()
    }


    /**
     * At most one of the three callbacks runs per call; cancellation runs none. A signed-out user goes to onLoggedOut
     * without any network call. A failed code fetch also ends in onLoggedOut, not onError. onError
     * covers only non-cancellation throwables raised while the data is being initialized.
     */
    suspend fun checkAuth(
        isAuth: Boolean,
        onLoggedOut: () -> Unit,
        onLoggedIn: () -> Unit,
        onError: (ApiResultError) -> Unit
    ) {
        if (!isAuth) {
            onLoggedOut()
        } else {

            // The code fetch is attempted only when the checker reports it available. Otherwise
            // control goes straight to initialization.
            if (refreshTokenValidator.isAvailable()) {

                // Only an ApiResultError counts as failure, and any other result continues to
                // initialization.
                if (refreshTokenHandler.fetchCode() is ApiResultError) {

                    logger.createInfoLog(message = "token refresh failed")
                        .withAction(action = "check_auth_action")
                        .withType(type = "splash")
                        .send()

                    onLoggedOut()

                    // Returning here keeps initialization and onLoggedIn from running after the
                    // user was sent to the logged-out path.
                    return
                }
            }

            try {
                val tok = encryptedSettingsRepository.getUserId()
                // The app start timestamp is recorded only when a non-null, non-empty user id is
                // stored.
                if (!tok.isNullOrEmpty()) {
                    loggerFlagsManager.startAppTimeStamp = System.currentTimeMillis()
                }

                logger.createInfoLog(message = "splash socket started")
                    .withAction(action = "check_auth_action")
                    .withType(type = "splash")
                    .send()

                // Suspends until the traced initialization returns, so "data initialized" is
                // logged only after it completes.
                initializeData(onLoggedIn)

                logger.createInfoLog(message = "data initialized")
                    .withAction(action = "check_auth_action")
                    .withType(type = "splash")
                    .send()
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine stays cancelled, and none of the
                // callbacks run.
                if (e is CancellationException) throw e
                logger.createErrorLog(message = "splash check auth error", throwable = e)
                    .withAction(action = "check_auth_action")
                    .withType(type = "splash")
                    .send()

                // The error carries the caught throwable and null as its first argument.
                onError(ApiResultError(null, throwable = e))
            }
        }
    }


    suspend fun clearOldFiles() = withContext(Dispatchers.IO) {
        try {
            val cal = Calendar.getInstance()
            // Moves the cutoff 14 days back from now. For example, run on day 100 at noon, the
            // cutoff is day 86 at noon, so a file last modified on day 85 is deleted.
            cal.add(Calendar.DAY_OF_YEAR, CREATE_DAYS)
            val dir = application.filesDir
            var files = 0
            if (dir.isDirectory) {
                val children = dir.list()
                // An empty or unreadable directory returns before any log is sent.
                if (children == null || children.isEmpty()) {
                    return@withContext
                }
                // Only top-level entries of filesDir are checked, and nothing recurses into
                // subdirectories.
                for (i in dir.list().orEmpty()) {
                    val fileTest = File(dir, i)
                    val createDate = Date(fileTest.lastModified())
                    if (createDate.before(cal.time)) {
                        // The count rises whenever deletion is attempted, whatever delete returns.
                        fileTest.delete()
                        files++
                    }
                }
            }

            // The count appears in the message only when at least one deletion was attempted.
            if (files != 0) {
                logger.createInfoLog(message = "clear old files success $files")
                    .withAction(action = "clear_old_files")
                    .withType(type = "splash")
                    .send()
            } else {
                logger.createInfoLog(message = "clear old files success")
                    .withAction(action = "clear_old_files")
                    .withType(type = "splash")
                    .send()
            }
        } catch (e: Exception) {
            logger.createErrorLog(message = "clear old files exception", throwable = e)
                .withAction(action = "clear_old_files")
                .withType(type = "splash")
                .send()
        }
    }

    /**
     * NetworkError maps to "network_error", and ServerError maps to the error code, or "0" when it
     * is null. Every other status sends an empty string, so for example ServerError with a null
     * code logs "0".
     */
    fun logSplashStatus(errorCode: String?, status: SplashStatus) {
        amplitudeLogger.logState(
            state = if (status == SplashStatus.NetworkError) {
                NETWORK_ERROR_STATUS
            } else {
                if (status == SplashStatus.ServerError) {
                    errorCode ?: "0"
                } else {
                    ""
                }
            }
        )
    }

    suspend fun launchApp(
        fromPushOpen: Boolean,
        isAuth: Boolean
    ) {
        val source = if (fromPushOpen) "push notification" else "direct"
        // Until the tutorial has been shown, only the auth source is logged, and the first-run
        // flag stays untouched.
        if (!dataStoreRepository.isTutorialShown()) {
            amplitudeLogger.logAuthSource(
                source = source,
                isAuth = isAuth
            )
            return
        }

        amplitudeLogger.logCardBindingSource(source = source)
        // The first-run flag is cleared only on the path where the tutorial was already shown.
        dataStoreRepository.saveFirstRun(isFirstStart = false)

        logger.createInfoLog(message = "launching app")
            .withAction(action = "launch")
            .withType(type = "flow")
            .send()
    }

    suspend fun processPendingLink() {
        val cardLinked = dataStoreRepository.isLinkCardAvailable()
        val countryCode = encryptedSettingsRepository.getCulture()
        // Acts only when no card link is available and a culture value is stored.
        if (!cardLinked && countryCode.isNotEmpty()) {
            // A null formatting result exits without saving, so the region code and its updated
            // flag are always written together.
            val formattedCountryCode = phoneNumberManager.formatPhoneNumber(countryCode) ?: return
            dataStoreRepository.saveLastRegionCode(regionCode = formattedCountryCode)
            dataStoreRepository.saveUpdateRegionCode(isRegionCodeUpdated = true)
        }
    }

    suspend fun applyTelvoFen() = withContext(Dispatchers.IO) {
        val flowTelvoFen = dataStoreRepository.getTelvoFen().isEmpty()
        // Remote toggles are fetched when nothing is stored yet or when the build configuration
        // reports inactive.
        if (flowTelvoFen || !configurationRepository.isActive()) {
            val telvoFen = flagrConfigRepository.getTelvoFen()?.let {
                with(TestToggleMapper) { it.toTelvoFen() }
            }
            // When the remote config yields null, the stored toggles are left unchanged.
            telvoFen?.let { tests ->
                dataStoreRepository.saveTelvoFen(toggles = tests)
            }
        }
    }

}
