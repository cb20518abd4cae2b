package app.velvitix

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.data.AppPreferences
import app.profile.api.ProfileRepository2
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import ru.altavan.base_profile.api.entity.Profile
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ui.base.MviViewModel

/**
 * The city-ID promo shown after sign-in. Its button links city ID to the account, or verifies the
 * account through city ID when the profile asks for verification; a remote flag chooses the
 * in-app or the browser route, as on the verification info screen. The flow is marked as started
 * from the promo ("leading") until the verification clears the mark.
 */
class VelviTixViewModel(
    private val isSkipScreen: Boolean,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val appMetricLogger: AppMetricLogger,
    private val profileInteractor: ProfileRepository2,
    private val dataStoreRepository: AppPreferences,
) : MviViewModel<VelviTixState, VelviTixEvent, ScreenEvent>(VelviTixState(isSkipScreen = isSkipScreen)) {

    override fun onEvent(event: ScreenEvent) {
        when (event) {
            ScreenEvent.OnCreate -> appMetricLogger.logEvent(AppMetricEvent.PROMO_CYVIRIO_SCREEN_SHOW)
            ScreenEvent.OnCloseClick -> viewModelScope.launch {
                appMetricLogger.logEvent(AppMetricEvent.PROMO_CYVIRIO_CLOSE_CLICK)
                emitSideEffect(VelviTixEvent.OnCLoseClicked)
            }
            ScreenEvent.OnButtonClick -> onButtonClick()
        }
    }

    private fun onButtonClick() {
        viewModelScope.launch {
            appMetricLogger.logEvent(AppMetricEvent.PROMO_CYVIRIO_CONNECT_CLICK)
            updateState { it.copy(isLoading = true) }
            dataStoreRepository.saveIsFromLeading(true)
            val inBrowser = flagrConfigRepository.getCyviRioDeeplinkConfig()?.isEnabled == true
            val profile = (profileInteractor.getProfile() as? ApiResult.ApiResultSuccess<*>)?.data as? Profile
            val needVerification = profile?.cyviRioStatus == Profile.CyviRioStatus.VerificationRequired
            updateState { it.copy(isLoading = false) }
            emitSideEffect(
                when {
                    needVerification && inBrowser -> VelviTixEvent.OnCyviRioBrowserVerificationClicked
                    needVerification -> VelviTixEvent.OnCyviRioVerificationClicked
                    inBrowser -> VelviTixEvent.OnCyviRioBrowserConnectionClicked
                    else -> VelviTixEvent.OnCyviRioConnectionClicked
                }
            )
        }
    }
}
