/*
 * Runs the splash screen's startup flow as an MVI view model: the OnInitData event starts it, and
 * it logs the launch, refreshes feature flags, and stops early in maintenance mode. Otherwise it
 * waits for pending launch work, checks the app version for a hard update, and then checks the
 * stored tokens. The auth result leads to onTokenExpired, onUserInitialized or an error handler.
 * The first two can show a one-time soft update screen and store in state which screen should
 * follow it, and handleUpdateResult reads that choice back. Helper blocks such as
 * ShowHardUpdateAction and HandleUpdateTokenError receive this instance and use its internal
 * members.
 */
package splash2

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.config.UserSessionStorage
import app.data.AppPreferences
import app.payment.ui3.PendingAction
import app.preferences.UserProfileStore
import app.splash.SplashController
import app.splash.SplashMessageProvider
import app.util3.DateFormats
import buildinfo.BuildInfo
import featuretoggle.FeatureToggler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_datastore.api.entity.UserInsuranceChoice
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.UpdateTypeResolver
import ru.altavan.core_flagr.api.entity.UpdateType
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_splash.domain.entity.SavedSoftUpdateAction
import ru.altavan.feature_splash.domain.entity.SplashStatus
import ui.base.MviViewModel
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * fromPushOpen and the refresh-token presence are passed to splashInteractor.launchApp.
 * versionCode is compared with the stored version code.
 */
class SplashViewModel(
    private val fromPushOpen: Boolean,
    private val dataStoreRepository: AppPreferences,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val versionCode: Int,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val featureTogglerInteractor: FeatureToggler,
    private val splashMessagesInteractor: SplashMessageProvider,
    private val appLaunchRepository: PendingAction,
    private val pushWooshTagsRepository: UserProfileStore,
    internal val splashInteractor: SplashController,
    private val updateTypeResolver: UpdateTypeResolver,
    private val appMetricLogger: AppMetricLogger,
    internal val logger: Logger,
    internal val configurationRepository: BuildInfo,
) : MviViewModel<SplashState, SplashEffect, SplashEvent>(
    initialState = SplashState(),
) {

    internal companion object {

        /**
         * HTTP statuses grouped as client errors. The companion is internal, so other code in the
         * module can read these lists.
         */
        val clientErrorCodes = listOf(400, 404, 429, 401, 403)

        val serverErrorCodes = listOf(500, 502)
    }

    /**
     * Flags are refreshed first so that resolveUpdateType reads the current config.
     */
    private suspend fun checkAppVersion(appVersionCode: Int) {
        featureTogglerInteractor.updateFlagrConfigs()
        val lastSavedVersionCode = dataStoreRepository.getVersionCode()

        // The stored version only moves up. With 120 stored and app 121, it saves 121. With 125
        // stored and app 121, nothing changes.
        if (lastSavedVersionCode < appVersionCode) {
            dataStoreRepository.saveVersionCode(appVersionCode)
        }
        when (updateTypeResolver.resolveUpdateType()) {
            // A HARD update launches the hard update block and never calls checkAuth, so the
            // startup flow ends here.
            UpdateType.HARD -> viewModelScope.launch(block = ShowHardUpdateAction(this))
            else -> checkAuth()
        }
    }

    /**
     * Lets helper blocks that hold this view model emit effects through the protected
     * emitSideEffect.
     */
    internal suspend fun sendEffect(effect: SplashEffect) = emitSideEffect(effect)

    /**
     * Passed to splashInteractor.checkAuth as its failure callback. The operation text names the
     * step that failed.
     */
    private fun reportError(operation: String, rootError: ApiResult.ApiResultError) {
        viewModelScope.launch(block = HandleUpdateTokenError(rootError, this, operation))
    }

    private fun checkAuth() {
        viewModelScope.launch {
            val refreshToken = encryptedSettingsRepository.getRefreshToken()
            // A null token and an empty token both count as no refresh token.
            val isRefreshTokenExist = !refreshToken.isNullOrEmpty()
            val accessTokenExpiration = encryptedSettingsRepository.getTokenExpiration()
            val accessTokenExpirationDate =
                accessTokenExpiration?.let { with(DateFormats) { Date(it).formatFullTimestamp() } }

            // Seconds left until the access token expires, negative if it has already expired.
            // With no stored expiration it uses 0, so the result is minus the current time in
            // seconds.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(
                (accessTokenExpiration ?: 0L) - System.currentTimeMillis()
            )
            logger.createInfoLog("Check access and refresh token status on app launch")
                .withType("auth")
                .withAction(action = "token_check_on_launch")
                .withField("token_exist", "$isRefreshTokenExist")
                .withField("token_exp_date", "$accessTokenExpirationDate")
                .withField("expire_seconds", "$seconds")
                .send()

            splashInteractor.clearOldFiles()
            splashInteractor.applyTelvoFen()

            // The lambdas are the expired-token, user-initialized and error outcomes, in that
            // order.
            splashInteractor.checkAuth(
                isRefreshTokenExist,
                { onTokenExpired() },
                { onUserInitialized() },
                { reportError("authorization check", it) },
            )
        }
    }

    /**
     * Replaces the messages in state with whatever the provider returns.
     */
    internal fun loadMessagesAction() {
        viewModelScope.launch {
            val messages = splashMessagesInteractor.getMessages()
            updateState { it.copy(messages = messages) }
        }
    }

    /**
     * Logs the error, reports the status with the optional backend track id, then stores the
     * status so the screen shows it.
     */
    internal fun showError(status: SplashStatus, backendTrackId: String? = null) {
        viewModelScope.launch {
            logger.createInfoLog("Error shown to user")
                .withType("auth")
                .withAction("splash_error_status")
                .send()
            splashInteractor.logSplashStatus(backendTrackId, status)
            updateState { it.copy(status = status) }
        }
    }

    private fun showHelp() {
        viewModelScope.launch {
            emitSideEffect(SplashEffect.ShowHelp)
        }
    }

    /**
     * Starts two independent coroutines. The first runs the auth and version chain, and the second
     * runs on IO.
     */
    private fun startSplash() {
        viewModelScope.launch {
            appMetricLogger.sendEvent(AppMetricEvent.START_APP)
            logger.createInfoLog("Splash screen showed")
                .withAction("splash_open")
                .withType("auth")
                .send()

            featureTogglerInteractor.updateFlagrConfigs()
            // In maintenance mode only the status is set. The version and auth checks are skipped.
            if (flagrConfigRepository.getMaintenanceModeConfig().isEnabled) {
                updateState { it.copy(status = SplashStatus.MaintenanceMode) }
                return@launch
            }

            val refreshToken = encryptedSettingsRepository.getRefreshToken()
            val isRefreshTokenExist = !refreshToken.isNullOrEmpty()
            // launchApp and the version check run only after the pending launch action has
            // completed.
            appLaunchRepository.awaitCompletion()
            splashInteractor.launchApp(fromPushOpen, isRefreshTokenExist)
            checkAppVersion(versionCode)
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Runs both blocks concurrently and waits for both, separately from the auth chain.
            awaitAll(
                async(block = ClearUpdateResult(this@SplashViewModel)),
                async(block = LoadSplashDataAction(this@SplashViewModel)),
            )
        }
    }

    private fun onUserInitialized() {
        viewModelScope.launch {
            logger.createInfoLog("User success initialize his data with access token")
                .withAction("user_auth_initialization_success")
                .withType("auth")
                .send()

            // Marketing is enabled in the profile store only when the stored insurance choice is
            // ON.
            pushWooshTagsRepository.setMarketingEnabled(dataStoreRepository.getInsuranceChoice() == UserInsuranceChoice.ON)
            // The soft update screen shows at most once while isUpdateScreenShowed stays true.
            // SHOW_MAP is stored so that handleUpdateResult opens the map after the update screen.
            if (updateTypeResolver.resolveUpdateType() == UpdateType.SOFT && !currentState.isUpdateScreenShowed) {
                dataStoreRepository.resetPreferences()
                updateState { it.copy(isUpdateScreenShowed = true) }
                updateState { it.copy(savedSoftUpdateAction = SavedSoftUpdateAction.SHOW_MAP) }

                emitSideEffect(
                    SplashEffect.ShowUpdateScreen(ru.altavan.core_flagr.api.entity.UpdateType.SOFT)
                )
                return@launch
            }

            // Once the update screen has been shown, navigation is left to handleUpdateResult.
            if (!currentState.isUpdateScreenShowed) {
                emitSideEffect(SplashEffect.ShowMapScreen)
            }
        }
    }

    /**
     * Sets the status to Empty in its own coroutine, then reruns the whole startSplash flow.
     */
    private fun refresh() {
        viewModelScope.launch {
            updateState { it.copy(status = SplashStatus.Empty) }
        }
        startSplash()
    }

    private fun handleUpdateResult() {
        viewModelScope.launch {
            when (currentState.savedSoftUpdateAction) {
                // A null action means no soft update screen was stored, so the normal welcome path
                // is used.
                SavedSoftUpdateAction.SHOW_WELCOME, null -> finishSplash()
                SavedSoftUpdateAction.SHOW_MAP -> emitSideEffect(SplashEffect.ShowMapScreen)
            }
        }
    }

    internal fun onTokenExpired() {
        viewModelScope.launch {
            logger.createInfoLog("User access token null or expired")
                .withAction("splash_user_logout")
                .withType("auth")
                .send()

            featureTogglerInteractor.updateFlagrConfigs()
            // Same one-time soft update check as onUserInitialized, except the follow-up screen is
            // the welcome screen.
            if (updateTypeResolver.resolveUpdateType() == UpdateType.SOFT && !currentState.isUpdateScreenShowed) {
                dataStoreRepository.resetPreferences()
                updateState { it.copy(isUpdateScreenShowed = true) }
                updateState { it.copy(savedSoftUpdateAction = SavedSoftUpdateAction.SHOW_WELCOME) }

                emitSideEffect(
                    SplashEffect.ShowUpdateScreen(ru.altavan.core_flagr.api.entity.UpdateType.SOFT)
                )
                return@launch
            }

            // If the update screen was already shown, finishSplash is left to handleUpdateResult.
            if (!currentState.isUpdateScreenShowed) {
                finishSplash()
            }
        }
    }

    private fun finishSplash() {
        viewModelScope.launch {
            // keep the splash on screen for at least 1150 ms since its start
            val diff = 1150 - (System.currentTimeMillis() - currentState.startTime)
            delay(diff)
            emitSideEffect(SplashEffect.ShowWelcomeScreen)
        }
    }

    /**
     * Maps each of the four events to its handler.
     */
    override fun onEvent(event: SplashEvent) {
        when (event) {
            is SplashEvent.OnInitData -> startSplash()
            is SplashEvent.OnRefreshClicked -> refresh()
            is SplashEvent.OnUpdateResultHandled -> handleUpdateResult()
            is SplashEvent.OnHelpClicked -> showHelp()
        }
    }
}
