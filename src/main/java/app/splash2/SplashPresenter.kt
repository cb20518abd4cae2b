/*
 * Runs the splash screen's startup sequence and reports its outcome as state changes and one-shot
 * navigation side effects. On resume it logs, refreshes toggle configs and stops at maintenance
 * mode if that config is enabled; otherwise it loads messages, waits for pending launch work, runs
 * launch and link processing, then checks the app version. A hard update hands off to
 * HardUpdateCheck; any other type leads to the authorization check, which branches to the
 * logged-in path (map screen) or the logged-out path (welcome screen). A soft update shows the
 * update screen once first and stores which destination to open after it is handled.
 */
package app.splash2

import androidx.lifecycle.viewModelScope
import metrics.AppMetricLogger
import app.payment.ui3.PendingAction
import buildinfo.BuildInfo
import app.data.AppPreferences
import app.util3.DateFormats
import featuretoggle.FeatureToggler
import kotlinx.coroutines.launch
import ui.base.MviViewModel
import api.result.ApiResult
import app.preferences.UserProfileStore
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
import app.config.UserSessionStorage
import app.splash.SplashController
import app.splash.SplashMessageProvider
import java.util.Date
import java.util.concurrent.TimeUnit

class SplashPresenter(
    private val fromPushOpen: Boolean,
    private val dataStoreRepository: AppPreferences,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val versionCode: Int,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val featureTogglerInteractor: FeatureToggler,
    private val splashMessagesInteractor: SplashMessageProvider,
    private val appLaunchRepository: PendingAction,
    private val pushWooshTagsRepository: UserProfileStore,
    private val splashInteractor: SplashController,
    private val updateTypeResolver: UpdateTypeResolver,
    private val appMetricLogger: AppMetricLogger,
    internal val logger: Logger,
    internal val configurationRepository: BuildInfo,
) : MviViewModel<SplashState, UpdateSideEffect, UpdateScreenEvent>(
    SplashState(messages = emptyList())
) {

    /**
     * HTTP status codes grouped into server-side and client-side failures, kept internal so code
     * in the same module can read them.
     */
    internal companion object {
        val serverErrorCodes = listOf(500, 502)
        val clientErrorCodes = listOf(
            400,  // HTTP_BAD_REQUEST
            404,  // HTTP_NOT_FOUND
            429,  // HTTP_TOO_MANY_REQUESTS
            401,  // HTTP_UNAUTHORIZED
            403,  // HTTP_FORBIDDEN
        )
    }

    /**
     * Suspends through the config refresh and version save before resolving the update type, so
     * the resolver runs after the refresh.
     */
    private suspend fun checkAppVersion(appVersionCode: Int) {
        featureTogglerInteractor.updateFlagrConfigs()
        val hasStoredVersionCode = dataStoreRepository.getVersionCode()
        // The stored version only ever moves upward: stored 40 with app 42 saves 42, while stored
        // 43 with app 42 is left unchanged.
        if (hasStoredVersionCode < appVersionCode) {
            dataStoreRepository.saveVersionCode(appVersionCode)
        }
        when (updateTypeResolver.resolveUpdateType()) {
            // The hard-update path never reaches checkAuthorization, so no screen side effect is
            // emitted from here.
            UpdateType.HARD -> viewModelScope.launch(block = HardUpdateCheck(this))
            else -> checkAuthorization()
        }
    }

    /**
     * Internal wrapper so code outside the class that holds this presenter, such as the handlers
     * it passes itself to, can emit side effects.
     */
    internal suspend fun dispatchAction(effect: UpdateSideEffect) = emitSideEffect(effect)

    private fun handleTokenError(operation: String, rootError: ApiResult.ApiResultError) {
        // Error handling runs in its own coroutine with the error, this presenter and the
        // operation label.
        viewModelScope.launch(block = TokenErrorHandler(rootError, this, operation))
    }

    private fun checkAuthorization() {
        viewModelScope.launch {
            // Presence of a refresh token alone counts as signed in; both null and empty mean
            // logged out.
            val hasRefreshToken =
                !encryptedSettingsRepository.getRefreshToken().isNullOrEmpty()
            val timeStampExpToken = encryptedSettingsRepository.getTokenExpiration()
            val tokenExpDate = timeStampExpToken?.let {
                with(DateFormats) { Date(it).formatFullTimestamp() }
            }
            // A missing expiration is treated as 0, which gives a large negative value. An
            // expiration 90,000 ms ahead logs 90, and a past expiration logs a negative count.
            val expireSeconds = TimeUnit.MILLISECONDS.toSeconds(
                (timeStampExpToken ?: 0L) - System.currentTimeMillis()
            )

            logger.createInfoLog("Check access and refresh token status on app launch")
                .withType("auth")
                .withAction("token_check_on_launch")
                .withField("token_exist", hasRefreshToken.toString())
                .withField("token_exp_date", tokenExpDate.toString())
                .withField("expire_seconds", expireSeconds.toString())
                .send()

            splashInteractor.clearOldFiles()
            splashInteractor.applyTelvoFen()

            // checkAuth picks one of three callbacks: no session goes to handleInvalidSession, a
            // valid session goes to initializeUserData, and a failure goes to handleTokenError.
            splashInteractor.checkAuth(
                isAuth = hasRefreshToken,
                onLoggedOut = { handleInvalidSession() },
                onLoggedIn = { initializeUserData() },
                onError = { handleTokenError("authorization check", it) }
            )
        }
    }

    private fun updateSplashMessages() {
        viewModelScope.launch {
            val messages = splashMessagesInteractor.getMessages()
            updateState { it.copy(messages = messages) }
        }
    }

    /**
     * Logs the event, forwards the status and optional detail to the interactor, then stores the
     * status in state so the screen can render it.
     */
    internal fun showError(status: SplashStatus, additionalInfo: String? = null) {
        viewModelScope.launch {
            logger.createInfoLog("Error shown to user")
                .withType("auth")
                .withAction("splash_error_status")
                .send()
            splashInteractor.logSplashStatus(additionalInfo, status)
            updateState { it.copy(status = status) }
        }
    }

    private fun selectStartupAction() {
        viewModelScope.launch { emitSideEffect(UpdateSideEffect.ShowHelp) }
    }

    private fun initializeUserData() {
        viewModelScope.launch {
            logger.createInfoLog("User success initialize his data with access token")
                .withAction("user_auth_initialization_success")
                .withType("auth")
                .send()

            // Marketing is enabled only when the stored insurance choice is exactly ON.
            pushWooshTagsRepository.setMarketingEnabled(dataStoreRepository.getInsuranceChoice() == UserInsuranceChoice.ON)

            val softCheckType = updateTypeResolver.resolveUpdateType()

            // The soft update screen appears at most once while isUpdateScreenShowed stays true.
            // Later calls emit nothing and leave navigation to OnUpdateResultHandled. If the type
            // is not SOFT and the screen has not been shown, the map opens directly.
            if (softCheckType == UpdateType.SOFT && !currentState.isUpdateScreenShowed) {
                dataStoreRepository.resetPreferences()
                // SHOW_MAP is remembered so openAppWithSavedUpdateAction can open the map after
                // the update screen is handled.
                updateState { it.copy(savedSoftUpdateAction = SavedSoftUpdateAction.SHOW_MAP) }
                updateState { it.copy(isUpdateScreenShowed = true) }
                emitSideEffect(UpdateSideEffect.ShowUpdateScreen(ru.altavan.core_flagr.api.entity.UpdateType.SOFT))
            } else if (currentState.isUpdateScreenShowed) {
                return@launch
            } else {
                emitSideEffect(UpdateSideEffect.ShowMapScreen)
            }
        }
    }

    /**
     * Clears the error status and restarts the full resume sequence.
     */
    private fun resetState() {
        viewModelScope.launch { updateState { it.copy(status = SplashStatus.Empty) } }
        onResume()
    }

    private fun openAppForUnauthorizedUser() {
        viewModelScope.launch { emitSideEffect(UpdateSideEffect.ShowWelcomeScreen) }
    }

    private fun openAppWithSavedUpdateAction() {
        viewModelScope.launch {
            // A null saved action falls back to the welcome screen.
            when (currentState.savedSoftUpdateAction) {
                SavedSoftUpdateAction.SHOW_MAP -> emitSideEffect(UpdateSideEffect.ShowMapScreen)
                SavedSoftUpdateAction.SHOW_WELCOME, null -> emitSideEffect(UpdateSideEffect.ShowWelcomeScreen)
            }
        }
    }

    /**
     * Mirrors initializeUserData's soft-update handling but remembers SHOW_WELCOME. Unlike that
     * path, it refreshes toggle configs before resolving the update type.
     */
    internal fun handleInvalidSession() {
        viewModelScope.launch {
            logger.createInfoLog("User access token null or expired")
                .withAction("splash_user_logout")
                .withType("auth")
                .send()

            featureTogglerInteractor.updateFlagrConfigs()
            val softCheckType = updateTypeResolver.resolveUpdateType()

            if (softCheckType == UpdateType.SOFT && !currentState.isUpdateScreenShowed) {
                dataStoreRepository.resetPreferences()
                updateState { it.copy(savedSoftUpdateAction = SavedSoftUpdateAction.SHOW_WELCOME) }
                updateState { it.copy(isUpdateScreenShowed = true) }
                emitSideEffect(UpdateSideEffect.ShowUpdateScreen(ru.altavan.core_flagr.api.entity.UpdateType.SOFT))
            } else if (currentState.isUpdateScreenShowed) {
                return@launch
            } else {
                openAppForUnauthorizedUser()
            }
        }
    }

    private fun onResume() {
        viewModelScope.launch {
            appMetricLogger.logEvent(AppMetricEvent.START_APP)
            logger.createInfoLog("Splash screen showed")
                .withAction("splash_open")
                .withType("auth")
                .send()

            featureTogglerInteractor.updateFlagrConfigs()

            // Maintenance mode ends the sequence, so no messages, auth check or navigation follow.
            if (flagrConfigRepository.getMaintenanceModeConfig().isEnabled) {
                updateState { it.copy(status = SplashStatus.MaintenanceMode) }
                return@launch
            }

            // Messages load in a separate coroutine and do not block the steps below.
            updateSplashMessages()
            // The refresh token is read only after pending launch work completes.
            appLaunchRepository.awaitCompletion()
            val hasRefreshToken = !encryptedSettingsRepository.getRefreshToken()
                .isNullOrEmpty()
            splashInteractor.launchApp(fromPushOpen, hasRefreshToken)
            splashInteractor.processPendingLink()
            // The version check comes last, so authorization and navigation start only after
            // launch and link processing.
            checkAppVersion(versionCode)
        }
    }

    /**
     * OnRefresh resets the status and reruns resume. OnUpdateResultHandled ignores its payload and
     * uses the stored action.
     */
    override fun handleEvent(event: UpdateScreenEvent) {
        when (event) {
            UpdateScreenEvent.OnResume -> onResume()
            UpdateScreenEvent.OnRefresh -> resetState()
            is UpdateScreenEvent.OnUpdateResultHandled -> openAppWithSavedUpdateAction()
            UpdateScreenEvent.OnHelpClick -> selectStartupAction()
        }
    }
}
