/*
 * Drives the card-binding web view screen by routing each incoming event in handleEvent to a
 * handler that updates state, logs a metric or emits a one-shot effect. State starts with the
 * given URL and loading set to true, and only loading-status events change it. The back and close
 * paths refresh the card list with forceUpdate before emitting. Their effect is reached only after
 * getCards returns.
 */
package prirotec

import ui.base.LegacyViewModel
import cards.CardsRepository
import metrics.AppMetricLogger
import app.preferences.AppSettingsStore
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import store.emitEffect
import store.launchStore
import store.updateState

class PrirotecViewModel(
    prirotecUrl: String,
    private val isFromAuthMelbeVelMethod: Boolean,
    private val cardsRepository: CardsRepository,
    private val pushWooshEventsRepository: AppSettingsStore,
    private val appMetricLogger: AppMetricLogger,
) : LegacyViewModel<PrirotecState, PrirotecEffect, PrirotecEvent>(
    // The page starts out in the loading state until the web view reports otherwise
    initialState = PrirotecState(
        url = prirotecUrl
    )
) {

    override fun handleEvent(event: PrirotecEvent) {
        when (event) {
            PrirotecEvent.OnBackClicked -> handleBackClicked()
            PrirotecEvent.OnCardBindingSuccess -> handleCardBindingSuccess()
            // Closing goes to the completion handler, which may open the map instead of closing.
            PrirotecEvent.OnCloseScreen -> handleCardBindingComplete()
            PrirotecEvent.OnMirPayError -> handleMirPayError()
            is PrirotecEvent.OnChangeLoadingStatus -> setLoading(event.isLoading)
            PrirotecEvent.SendAppmetricaEvent -> logCardBindingScreenView()
        }
    }

    /**
     * The card list is refreshed with forceUpdate before CloseScreen is emitted, so the effect
     * comes after getCards returns.
     */
    private fun handleBackClicked() = launchStore {
        cardsRepository.getCards(forceUpdate = true)
        emitEffect(PrirotecEffect.CloseScreen)
    }

    private fun setLoading(isLoading: Boolean) = launchStore {
        updateState {
            state.copy(isUrlLoading = isLoading)
        }
    }

    /**
     * Success calls markRatePromptShown, logs ADD_CARD_SUCCESS tagged with the prirotec acquirer,
     * then emits SetCardBoundResult.
     */
    private fun handleCardBindingSuccess() = launchStore {
        pushWooshEventsRepository.markRatePromptShown()
        appMetricLogger.log(
            AppMetricEvent.ADD_CARD_SUCCESS,
            params = mapOf("acquire" to "prirotec")
        )
        emitEffect(PrirotecEffect.SetCardBoundResult)
    }

    private fun handleCardBindingComplete() = launchStore {
        cardsRepository.getCards(forceUpdate = true)
        // When isFromAuthMelbeVelMethod is true the map screen opens instead of closing.
        if (isFromAuthMelbeVelMethod)
            emitEffect(PrirotecEffect.ShowMapScreen)
        else
            emitEffect(PrirotecEffect.CloseScreen)
    }

    private fun handleMirPayError() = launchStore {
        emitEffect(PrirotecEffect.ShowMirPayError)
    }

    /**
     * Unlike the other handlers, this runs synchronously inside handleEvent without launchStore.
     */
    private fun logCardBindingScreenView() {
        appMetricLogger.log(
            AppMetricEvent.CARD_BINDING_SCREEN_VIEW,
            params = mapOf("acquire" to "prirotec")
        )
    }
}
