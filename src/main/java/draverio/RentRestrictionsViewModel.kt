/*
 * Drives the blocked-rental sheet through MVI: events come into handleEvent, screen data goes out
 * through updateState, and navigation goes out through emitSideEffect. Each event launches its own
 * coroutine in viewModelScope, so that work is cancelled when the view model is cleared. Two quick
 * taps run two separate status reads, and each may emit an effect. The fetch event fills the state
 * with the resources for the warning, while the button events only produce side effects.
 */
package draverio

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import cyvirio.status.CyviRioStatusUseCase
import cyvirio.status.RentBlockedScreenData
import ui.base.MviViewModel
import resources.ResourceIds
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_profile.api.entity.response.ProfileResponse

/**
 * Sheet shown when a rental is blocked. Button clicks re-read the CyviRio status at click time, so
 * the action follows the current status rather than the one present when the sheet loaded.
 */
class RentRestrictionsViewModel(
    private val rentRestrictionsInteractor: CyviRioStatusUseCase,
    private val flagrConfigRepository: FlagrConfigRepository,
) : MviViewModel<DraveRioState, DraveRioSideEffect, SheetEvent>(DraveRioState()) {

    /**
     * A null warning still sets the title, and buildState leaves the body, image and button ids
     * null.
     */
    private fun loadCardInfo() {
        viewModelScope.launch {
            val rentBlockedScreenData = rentRestrictionsInteractor.getRentWarning()
            // updateState supplies the current state, and buildState copies it, so fields it does
            // not set keep their values.
            updateState { buildState(rentBlockedScreenData, it) }
        }
    }

    /**
     * A null status emits nothing. For example, LinkRequired goes on to the deeplink flag check,
     * and statuses not listed are ignored.
     */
    private fun handleProfileStatus() {
        viewModelScope.launch {
            val status = rentRestrictionsInteractor.getCyviRioStatus() ?: return@launch
            when (status) {
                ProfileResponse.CyviRioStatus.Restricted -> emitSideEffect(DraveRioSideEffect.OpenHelpSheet)
                ProfileResponse.CyviRioStatus.AgeRestricted -> emitSideEffect(DraveRioSideEffect.Finish)
                ProfileResponse.CyviRioStatus.LinkRequired -> checkCyviRioDeeplink()
                ProfileResponse.CyviRioStatus.VerificationRequired -> emitVerificationRequired()
                else -> Unit
            }
        }
    }

    /**
     * The secondary button treats AgeRestricted the opposite way from the primary one: here it
     * opens help, and any other non-null status finishes.
     */
    private fun handleAgeStatus() {
        viewModelScope.launch {
            val status = rentRestrictionsInteractor.getCyviRioStatus() ?: return@launch
            when (status) {
                ProfileResponse.CyviRioStatus.AgeRestricted -> emitSideEffect(DraveRioSideEffect.OpenHelpSheet)
                else -> emitSideEffect(DraveRioSideEffect.Finish)
            }
        }
    }

    private suspend fun checkCyviRioDeeplink() {
        val cyviRioDeeplinkConfig = flagrConfigRepository.getCyviRioDeeplinkConfig()
        // Browser linking is used only when the config exists and is enabled. A missing config or
        // a false flag falls back to in-app linking.
        if (cyviRioDeeplinkConfig?.isEnabled == true) {
            emitSideEffect(DraveRioSideEffect.OpenCyviRioBrowserLinking)
        } else {
            emitSideEffect(DraveRioSideEffect.OpenCyviRioLinking)
        }
    }

    private suspend fun emitVerificationRequired() {
        emitSideEffect(DraveRioSideEffect.OpenCyviRioVerificationInfo)
    }

    /**
     * The title is always the same resource, whatever data arrives.
     */
    private fun buildState(rentBlockedScreenData: RentBlockedScreenData?, state: DraveRioState): DraveRioState =
        state.copy(
            titleResId = ResourceIds.draveRioTitle,
            bodyResId = rentBlockedScreenData?.bodyResId,
            imageResId = rentBlockedScreenData?.imageResId,
            primaryButtonResId = rentBlockedScreenData?.primaryButtonResId,
            secondaryButtonResId = rentBlockedScreenData?.secondaryButtonResId,
        )

    /**
     * Each branch only launches work and returns at once, and its results arrive later as state or
     * side effects.
     */
    override fun handleEvent(event: SheetEvent) {
        when (event) {
            SheetEvent.OnFetchData -> loadCardInfo()
            SheetEvent.OnPrimaryButtonClicked -> handleProfileStatus()
            SheetEvent.OnSecondaryButtonClicked -> handleAgeStatus()
        }
    }
}
