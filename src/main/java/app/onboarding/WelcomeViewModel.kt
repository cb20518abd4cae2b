/*
 * Turns welcome-screen actions into state updates and one-shot effects, each handled in its own
 * coroutine on viewModelScope. FetchScreen fills the agreement and privacy links from
 * flagrConfigRepository, picks an icon from SequenceCycler and records the screen show with logger
 * and appMetricLogger. EnterPhoneScreenClick resolves a redirect only when seamless auth is
 * available. It shows a loading button while the call runs and reports the outcome as an effect.
 * The remaining actions either emit a single effect or change the icon.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import app.ui.codefield.SheetStyle
import auth.remote.AuthService
import buildinfo.BuildInfo
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import api.result.ApiResult
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.LoggerFlagsManager
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ui.base.MviViewModel

internal class WelcomeViewModel(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val logger: Logger,
    private val melsaLioRepository: AuthService,
    private val appMetricLogger: AppMetricLogger,
    private val loggerFlagsManager: LoggerFlagsManager,
    private val configurationRepository: BuildInfo,
) : MviViewModel<WelcomeState, WelcomeEffect, WelcomeAction>(WelcomeState()) {
    /**
     * Each branch only starts a coroutine, so handleEvent returns before any state or effect
     * changes.
     */
    override fun handleEvent(event: WelcomeAction) =
        when (event) {
            WelcomeAction.FetchScreen -> logWelcomeScreenShown()
            is WelcomeAction.PolicyClick -> sendErrorMessage(link = event.link)
            WelcomeAction.EnterPhoneScreenClick -> loadMelsaLio()
            WelcomeAction.SettingsScreenClick -> sendOpenScreen()
            WelcomeAction.ContentClick -> applyDefaultState()
            WelcomeAction.TitleLongClick -> sendSeamlessAuthIfAvailable()
        }

    private fun applyDefaultState() {
        viewModelScope.launch {
            // ContentClick only swaps the icon, and copy keeps every other state field.
            updateState { it.copy(iconResId = SequenceCycler.next()) }
        }
    }

    private fun logWelcomeScreenShown() {
        viewModelScope.launch {
            updateState {
                it.copy(
                    accessionLink = flagrConfigRepository.getLinksConfig().eulaUrl.orEmpty(),
                    privacyLink = flagrConfigRepository.getLinksConfig().privacyUrl.orEmpty(),
                    iconResId = SequenceCycler.next(),
                )
            }
            logger
                .createInfoLog("User shown welcome start screen")
                .withAction(action = "welcome_start_screen")
                .withType(type = "auth")
                .send()
            appMetricLogger.logEvent(AppMetricEvent.WELCOME_START_SCREEN)
            // Runs after both log calls on every FetchScreen.
            loggerFlagsManager.startAppTimeStamp = null
        }
    }

    private fun sendErrorMessage(link: String) {
        viewModelScope.launch {
            // The effect carries the link from the PolicyClick action unchanged.
            emitSideEffect(WelcomeEffect.PolicyClicked(link = link))
        }
    }

    private fun sendSeamlessAuthIfAvailable() {
        viewModelScope.launch {
            // A long title click emits Idle only when isActive() returns true; otherwise nothing
            // happens.
            if (configurationRepository.isActive()) {
                emitSideEffect(WelcomeEffect.Idle)
            }
        }
    }

    private fun loadMelsaLio() {
        viewModelScope.launch {
            // A null availability config fails the == true check and counts as unavailable, so
            // Dismissed is emitted and the button state is never touched.
            if (flagrConfigRepository.getSeamlessAuthAvailabilityConfig()?.isAvailable == true) {
                updateState { it.copy(buttonState = SheetStyle.LOADING) }
            } else {
                emitSideEffect(WelcomeEffect.Dismissed)
                return@launch
            }
            // A missing config or URL passes an empty string to resolveRedirect.
            val config = flagrConfigRepository.getMelsaLioConfig()?.mtsBaseUrlHhe.orEmpty()
            when (val resolveRedirectUuid = melsaLioRepository.resolveRedirect(url = config)) {
                is ApiResult.ApiResultSuccess -> {
                    // The success data is forwarded as hheHint.
                    emitSideEffect(WelcomeEffect.UuidReceived(hheHint = resolveRedirectUuid.data))
                }

                is ApiResult.ApiResultError -> {
                    emitSideEffect(WelcomeEffect.Dismissed)
                }
            }
            // Reached after either result, so the button leaves LOADING on both success and error.
            updateState { it.copy(buttonState = SheetStyle.DEFAULT) }
        }
    }

    private fun sendOpenScreen() {
        viewModelScope.launch {
            // Opening the screen is left to whoever collects this effect.
            emitSideEffect(WelcomeEffect.SettingsScreenOpened)
        }
    }

    private companion object
}
