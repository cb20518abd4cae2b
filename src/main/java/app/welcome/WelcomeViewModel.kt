/*
 * Runs the welcome screen as an MVI view model. Each ScreenEvent goes to a private handler, which
 * launches a coroutine in viewModelScope. The handler then either updates WelcomeState or emits a
 * one-shot ScreenEffect for the UI. Fetching the screen loads the agreement and privacy links from
 * the flag config, logs the view and clears the app start timestamp. The phone entry action may
 * resolve a redirect URL first, showing a loading button meanwhile.
 */
package app.welcome

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.ui.codefield.SheetStyle
import auth.remote.AuthService
import buildinfo.BuildInfo
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import mts.welcome.RotatingIdProvider
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.LoggerFlagsManager
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ui.base.MviViewModel

class WelcomeViewModel(
    private val flagrRepository: FlagrConfigRepository,
    private val melsaLioRepository: AuthService,
    private val appMetricLogger: AppMetricLogger,
    private val logger: Logger,
    private val loggerFlagsManager: LoggerFlagsManager,
    private val configurationRepository: BuildInfo,
) : MviViewModel<WelcomeState, ScreenEffect, ScreenEvent>(WelcomeState()) {

    /**
     * Maps each event to exactly one handler; handlers return at once because each launches its
     * own coroutine.
     */
    override fun handleEvent(event: ScreenEvent) {
        when (event) {
            ScreenEvent.FetchScreen -> showWelcomeScreen()
            ScreenEvent.TitleLongClicked -> startSeamlessAuthIfAvailable()
            ScreenEvent.ContentClicked -> loadPlatformInfo()
            ScreenEvent.SettingsScreenClick -> sendDismiss()
            ScreenEvent.EnterPhoneScreenClick -> startMelsaLio()
            is ScreenEvent.PolicyClicked -> sendAuthIntent(event.link)
        }
    }

    private fun loadPlatformInfo() {
        viewModelScope.launch {
            // Sets the icon to whatever RotatingIdProvider.next() returns, so it changes on every
            // content click and every screen fetch.
            updateState { it.copy(iconResId = RotatingIdProvider.next()) }
        }
    }

    private fun showWelcomeScreen() {
        loadPlatformInfo()
        viewModelScope.launch {
            // The links config is fetched once per link, and a null URL becomes an empty string,
            // so state never holds null links.
            val accessionLink = flagrRepository.getLinksConfig().eulaUrl.orEmpty()
            val privacyLink = flagrRepository.getLinksConfig().privacyUrl.orEmpty()
            updateState {
                it.copy(
                    accessionLink = accessionLink,
                    privacyLink = privacyLink
                )
            }
            appMetricLogger.logEvent(AppMetricEvent.WELCOME_START_SCREEN)
            logger.createInfoLog("User shown welcome start screen")
                .withAction(WELCOME_START_SCREEN)
                .withType(AUTH)
                .send()

            // Cleared only after the screen-view metric and log are sent.
            loggerFlagsManager.startAppTimeStamp = null
        }
    }

    private fun sendAuthIntent(link: String) {
        viewModelScope.launch {
            emitSideEffect(ScreenEffect.PolicyLinkOpened(link))
        }
    }

    private fun startSeamlessAuthIfAvailable() {
        viewModelScope.launch {
            // The long-press effect is emitted only when BuildInfo reports active; otherwise the
            // event does nothing.
            if (configurationRepository.isActive()) {
                emitSideEffect(ScreenEffect.TitleLongPressed)
            }
        }
    }

    private fun startMelsaLio() {
        viewModelScope.launch {
            val isSeamlessEnable =
                flagrRepository.getSeamlessAuthAvailabilityConfig()?.isAvailable ?: false
            // When disabled, the user goes straight to phone entry and the button state is never
            // touched.
            if (!isSeamlessEnable) {
                emitSideEffect(ScreenEffect.EnterPhoneScreenClicked)
                return@launch
            }

            // The button stays LOADING while resolveRedirect runs and returns to DEFAULT after
            // either result.
            updateState { it.copy(buttonState = SheetStyle.LOADING) }
            // A missing config gives an empty URL, which is still passed to resolveRedirect.
            val url = flagrRepository.getMelsaLioConfig()?.mtsBaseUrlHhe.orEmpty()
            val result = melsaLioRepository.resolveRedirect(url)
            // An error result falls back to phone entry, the same effect as the disabled case.
            when (result) {
                is ApiResult.ApiResultSuccess -> {
                    logger.createInfoLog("MTS uuid for seamless auth received")
                        .withAction(START_AUTH_MTS_ID_SEAMLESS)
                        .withType(AUTH)
                        .withField(URL, url)
                        .withField(MTS_HHE, result.data)
                        .send()
                    // The resolved data is logged together with the URL and then handed to the UI
                    // as the uuid.
                    emitSideEffect(ScreenEffect.UuidReceived(result.data))
                }
                is ApiResult.ApiResultError -> emitSideEffect(ScreenEffect.EnterPhoneScreenClicked)
            }
            updateState { it.copy(buttonState = SheetStyle.DEFAULT) }
        }
    }

    private fun sendDismiss() {
        viewModelScope.launch {
            emitSideEffect(ScreenEffect.SettingsScreenClicked)
        }
    }

    /**
     * Action, type and field keys passed to the logger's withAction, withType and withField.
     */
    private companion object {
        const val WELCOME_START_SCREEN = "welcome_start_screen"
        const val AUTH = "auth"
        const val START_AUTH_MTS_ID_SEAMLESS = "start_auth_mts_id_seamless"
        const val URL = "url"
        const val MTS_HHE = "mts_hhe"
    }
}
