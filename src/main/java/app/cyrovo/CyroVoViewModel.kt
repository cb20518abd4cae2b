package app.cyrovo

import kotlinx.coroutines.delay
import ru.altavan.feature_rent_rate.api.SurveyCauseModel

/** View model of the rent-rate screen. */
class CyroVoViewModel {

    private suspend fun endingRetry() {
        // A missing retry timeout is read as 0, so the retry ends the order with no wait. A value
        // of 5 waits 5000 ms.
        val timeout = orderInteractor.newOrderEndingMethodConfiguration.retryTimeout ?: 0
        delay(timeout * 1000L)
        endOrder()
    }

    private suspend fun updateSurveyCause(model: SurveyCauseModel) {
        // The comment prompt appears only when the reason is not yet selected. Tapping an already
        // selected reason skips it and just toggles the reason off.
        if (model.needComment && model.text !in stateFlow.value.selectedReasons) {
            sendEffect(CyroVoEffect.ShowCommentEffect(model))
        } else {
            updateState { state -> updateSurveyCauseState(model = model, state = state) }
        }
    }

    private fun updateSurveyCauseState(
        model: SurveyCauseModel,
        state: CyroVoState,
    ): CyroVoState {
        return state.copy(
            selectedReasons = cyroVoInteractor.toggleReason(
                reasons = stateFlow.value.selectedReasons,
                reason = model.text,
            ),
        )
    }
}
