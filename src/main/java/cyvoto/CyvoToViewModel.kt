/*
 * Drives the sheet. A fetch event loads trip info into state, the primary button turns the CyviRio
 * status into a linking or verification side effect, and the secondary button closes the sheet.
 * Each handler runs in its own viewModelScope coroutine, so results arrive asynchronously, with no
 * set order between events.
 */
package cyvoto

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import cyvirio.status.CyviRioStatusUseCase
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import ui.base.MviViewModel

class CyvoToViewModel(
    private val isShownFromToast: Boolean,
    private val rentRestrictionsInteractor: CyviRioStatusUseCase,
    private val flagrConfigRepository: FlagrConfigRepository,
) : MviViewModel<CyvoToState, CyvoToSideEffect, CyvoToEvent>(CyvoToState()) {

    override fun onEvent(event: CyvoToEvent) {
        when (event) {
            CyvoToEvent.PrimaryButtonClickedEvent -> checkCyviRioStatus()
            CyvoToEvent.SecondaryButtonClickedEvent -> finishOrProcess()
            CyvoToEvent.FetchDataEvent -> loadCyvoTo()
        }
    }

    private fun loadCyvoTo() {
        viewModelScope.launch {
            // If trips info is null, the state is left unchanged and keeps its null defaults.
            val tripsInfo = rentRestrictionsInteractor.getTripsInfo() ?: return@launch
            updateState { currentState ->
                currentState.copy(
                    titleResId = tripsInfo.titleResId,
                    bodyResId = tripsInfo.bodyResId,
                    primaryButtonResId = tripsInfo.primaryButtonResId,
                    tripsMaxCount = tripsInfo.tripsMaxCount,
                    tripsRemainedCount = tripsInfo.tripsRemainedCount,
                )
            }
        }
    }

    private fun checkCyviRioStatus() {
        viewModelScope.launch {
            // A null status, or any status other than LinkRequired and VerificationRequired, emits
            // nothing, so the sheet stays open.
            val status = rentRestrictionsInteractor.getCyviRioStatus() ?: return@launch
            when (status) {
                ProfileResponse.CyviRioStatus.LinkRequired -> emitDeeplinkStep()
                ProfileResponse.CyviRioStatus.VerificationRequired -> emitVerificationInfo()
                else -> Unit
            }
        }
    }

    private fun finishOrProcess() {
        viewModelScope.launch {
            // When shown from a toast, the sheet just closes; otherwise the parent is also asked
            // to process the last tariff.
            if (isShownFromToast) {
                emitSideEffect(CyvoToSideEffect.FinishSideEffect)
            } else {
                emitSideEffect(CyvoToSideEffect.FinishAndProcessLastTariffSideEffect)
            }
        }
    }

    private suspend fun emitDeeplinkStep() {
        val deeplink = flagrConfigRepository.getCyviRioDeeplinkConfig()
        // A missing config counts as disabled, so the in-app linking flow is chosen over the
        // browser flow.
        if (deeplink?.isEnabled == true) {
            emitSideEffect(CyvoToSideEffect.OpenCyviRioBrowserLinkingSideEffect)
        } else {
            emitSideEffect(CyvoToSideEffect.OpenCyviRioLinkingSideEffect)
        }
    }

    private suspend fun emitVerificationInfo() {
        emitSideEffect(CyvoToSideEffect.OpenCyviRioVerificationInfoSideEffect)
    }
}
